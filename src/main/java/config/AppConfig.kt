package config

import android.os.Parcel
import android.os.Parcelable
import model.Wallpaper
import org.json.JSONObject

class AppConfig(val json: String) : Parcelable {
	private fun get() = JSONObject(json)

	fun getAdsEnabled() = get().optBoolean("adsEnabled", true)

	fun getRedirectEnabled() = get().optBoolean("redirectEnabled")

	fun getRedirectLink() = get().optString("redirectLink").ifEmpty { null }

	fun getRedirectCancelable() = get().optBoolean("redirectCancelable", true)

	fun getPrivacyPolicyLink() = get().optString("privacyPolicy")

	fun getInterstitialEnabled() = get().optBoolean("interstitial")

	fun getInterstitialInterval() = get().optInt("interval")

	fun getAds(key: String) = List(4) { get().optJSONArray(key)?.optString(it) ?: "" }

	fun getWallpapers() = get().getJSONArray("wallpapers").let { list ->
		List(list.length()) { list.getJSONObject(it).run { Wallpaper(getString("name"), getString("url")) } }
	}

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(json)

	companion object CREATOR : Parcelable.Creator<AppConfig> {
		override fun createFromParcel(source: Parcel) = AppConfig(source.readString()!!)

		override fun newArray(size: Int) = arrayOfNulls<AppConfig>(size)
	}
}
