/*
 * Process-wide mutable ad settings, filled from the fetched config and read by the ad classes.
 */
package ads

object AdSettings {
	var adsEnabled = true
	var interstitialEnabled = false
	var interstitialInterval = 0
	var primaryAds = ""
	var secondaryAds = ""
	var tertiaryAds = ""
	var quaternaryAds = ""
	var adUnitPrimaryId = ""
	var adUnitSecondaryId = ""
	var adUnitTertiaryId = ""
	var adUnitQuaternaryId = ""
}
