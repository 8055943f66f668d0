/*
 * Applies a fetched config to the main screen. It hides the loading indicator, and if a config
 * arrived, it stores the config, copies interstitial and network settings into AdSettings, and
 * hands the wallpapers to the adapter.
 */
package observer

import ads.AdSettings
import androidx.lifecycle.Observer
import com.dortanix.konoha.noa3studio.MainActivity
import config.AppConfig

class ConfigObserver(val activity: MainActivity) : Observer<AppConfig?> {
	override fun onChanged(value: AppConfig?) {
		activity.showLoading(false)
		// A failed fetch still hides the spinner but leaves the grid empty.
		if (value == null) return
		activity.config = value
		val networks = value.getAds("networks")
		val units = value.getAds("units")
		with(AdSettings) {
			interstitialEnabled = value.getInterstitialEnabled()
			interstitialInterval = value.getInterstitialInterval()
			primaryAds = networks[0]
			secondaryAds = networks[1]
			tertiaryAds = networks[2]
			quaternaryAds = networks[3]
			adUnitPrimaryId = units[0]
			adUnitSecondaryId = units[1]
			adUnitTertiaryId = units[2]
			adUnitQuaternaryId = units[3]
		}
		activity.wallpaperAdapter.setWallpapers(value.getWallpapers())
	}
}
