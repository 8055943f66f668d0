package com.onesignal

import android.content.Context

// Stand-in for the push SDK, whose service is not reachable here: it sends no push. Q keeps its made-up name: its one call shows no meaning.
object OneSignal {
	fun Q() {
	}

	/**
	 * Does nothing here, unlike OneSignal, whose initWithContext starts the SDK.
	 */
	fun initWithContext(context: Context) {
	}

	fun setAppId(appId: String) {
	}
}
