/*
 * Entry point for ads. It passes SDK initialisation through to the listener, writes the enabled
 * flag into AdSettings, and marks the app-open ad as loaded so it can be shown.
 */
package ads

import adsdk.AdSdk
import android.app.Activity
import android.content.Context
import listener.OnInitListener

class AdsManager(val appOpenAdManager: AppOpenAdManager) {
	val interstitialManager = InterstitialManager()

	fun initialize(context: Context, listener: OnInitListener) = AdSdk.initialize { listener.onInitialized() }

	fun setupAds(enabled: Boolean, activity: Activity) {
		AdSettings.adsEnabled = enabled
	}

	fun loadAds(activity: Activity) {
		appOpenAdManager.loaded = true
	}
}
