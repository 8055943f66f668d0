/*
 * Records startup time as the last interstitial show time in InterstitialTimer.
 */
package startup

import timer.InterstitialTimer
import java.util.Date

object StartupInitializer {
	fun initialize() {
		InterstitialTimer.lastShowTime = Date()
	}
}
