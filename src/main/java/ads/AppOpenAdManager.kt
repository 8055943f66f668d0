/*
 * Remembers the current activity and shows the primary-network ad on request.
 */
package ads

import adsdk.AdSdk
import android.app.Activity

class AppOpenAdManager {
	private var currentActivity: Activity? = null
	private var showingAd = false
	var loaded = false

	fun getCurrentActivity() = currentActivity

	fun setCurrentActivity(activity: Activity) {
		currentActivity = activity
	}

	fun isShowingAd() = showingAd

	fun showAdIfAvailable(activity: Activity, listener: (() -> Unit)?) {
		// An ad shows only when none is up, ads are enabled and loadAds has run. showingAd keeps
		// the SDK's result and is cleared before the listener runs on close.
		if (!showingAd && AdSettings.adsEnabled && loaded) showingAd = AdSdk.show(activity, AdSettings.primaryAds, AdSettings.adUnitPrimaryId) {
			showingAd = false
			listener?.invoke()
		}
	}
}
