/*
 * Gives interstitial code access to the ad SDK through adNetwork.
 */
package ads

import adsdk.AdSdk

class InterstitialManager {
	val adNetwork = AdSdk
}
