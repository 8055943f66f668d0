package ads

import adsdk.AdSdk
import android.app.Activity
import androidx.activity.k_2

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
		if (!showingAd && k_2.c && loaded) showingAd = AdSdk.show(activity, k_2.m, k_2.u) {
			showingAd = false
			listener?.invoke()
		}
	}
}
