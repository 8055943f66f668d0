/*
 * Parses the app's JSON config and passes it between components as a Parcelable. Only the raw
 * string goes into the parcel, and the constructor parses it again, so invalid JSON throws when
 * the object is created.
 */
package config

import android.os.Parcel
import android.os.Parcelable
import model.Wallpaper
import org.json.JSONObject

class AppConfig(val json: String) : Parcelable {
	private val fields = JSONObject(json)

	fun getAdsEnabled() = fields.optBoolean("adsEnabled", true)

	fun getRedirectEnabled() = fields.optBoolean("redirectEnabled")

	/**
	 * An absent or empty link becomes null.
	 */
	fun getRedirectLink() = fields.optString("redirectLink").ifEmpty { null }

	fun getRedirectCancelable() = fields.optBoolean("redirectCancelable", true)

	fun getPrivacyPolicyLink() = fields.optString("privacyPolicy")

	fun getInterstitialEnabled() = fields.optBoolean("interstitial")

	fun getInterstitialInterval() = fields.optInt("interval")

	/**
	 * Always returns four entries, because a missing array or index gives an empty string. For
	 * example, ["admob"] gives admob followed by three blanks.
	 */
	fun getAds(key: String) = List(4) { fields.optJSONArray(key)?.optString(it) ?: "" }

	/**
	 * Unlike the opt getters, this throws when wallpapers, or any item's name or url, is absent.
	 */
	fun getWallpapers() = fields.getJSONArray("wallpapers").let { list ->
		List(list.length()) { list.getJSONObject(it).run { Wallpaper(getString("name"), getString("url")) } }
	}

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(json)

	companion object CREATOR : Parcelable.Creator<AppConfig> {
		override fun createFromParcel(source: Parcel) = AppConfig(source.readString()!!)

		override fun newArray(size: Int) = arrayOfNulls<AppConfig>(size)
	}
}
