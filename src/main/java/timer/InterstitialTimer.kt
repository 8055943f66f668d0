/*
 * Time of the last interstitial; it stays Date(0) until something sets it.
 */
package timer

import java.util.Date

object InterstitialTimer {
	var lastShowTime = Date(0)
}
