package ads

import adsdk.AdSdk
import android.app.Activity
import android.content.Context
import androidx.activity.k_2
import listener.OnInitListener

class AdsManager(val appOpenAdManager: AppOpenAdManager) {
	val interstitialManager = InterstitialManager()

	fun initialize(context: Context, listener: OnInitListener) = AdSdk.initialize { listener.onInitialized() }

	fun setupAds(enabled: Boolean, activity: Activity) {
		k_2.c = enabled
	}

	fun loadAds(activity: Activity) {
		appOpenAdManager.loaded = true
	}
}
