package adsdk

import android.app.Activity
import android.app.AlertDialog

// Stand-in for the ad networks' SDKs: a known network fills a unit id that is not blank, in a dialog.
object AdSdk {
	private val networks = setOf("admob", "applovin", "unity", "facebook")
	private var initialized = false

	fun initialize(done: () -> Unit) {
		initialized = true
		done()
	}

	fun showInterstitial(activity: Activity, callback: (Boolean) -> Unit, network: String, unitId: String) =
		callback(show(activity, network, unitId))

	fun show(activity: Activity, network: String, unitId: String, closed: () -> Unit = {}): Boolean {
		if (!initialized || network !in networks || unitId.isBlank()) return false
		AlertDialog.Builder(activity).setTitle("$network ad").setMessage(unitId).setOnDismissListener { closed() }.show()
		return true
	}
}
