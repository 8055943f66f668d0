/*
 * Carries interstitial attempts on through the secondary, tertiary and quaternary networks after
 * an earlier one fails.
 */
package interstitial

import android.app.Activity
import ads.InterstitialManager

class FallbackInterstitialCallback(
	val secondaryAds: String,
	val interstitialManager: InterstitialManager,
	val activity: Activity,
	val adUnitSecondaryId: String,
	val tertiaryAds: String,
	val adUnitTertiaryId: String,
	val quaternaryAds: String,
	val adUnitQuaternaryId: String
) : (Boolean) -> Unit {
	// Until one shows, tries the next network.
	override fun invoke(shown: Boolean) {
		if (shown || secondaryAds.isEmpty()) return
		// Each step shifts the remaining networks forward and pads with blanks. After the
		// quaternary attempt fails, secondaryAds is empty and the chain stops.
		val next = FallbackInterstitialCallback(tertiaryAds, interstitialManager, activity, adUnitTertiaryId, quaternaryAds, adUnitQuaternaryId, "", "")
		interstitialManager.adNetwork.showInterstitial(activity, next, secondaryAds, adUnitSecondaryId)
	}
}
