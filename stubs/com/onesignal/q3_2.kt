package com.onesignal

import android.content.Context

// Stand-in for the push SDK, which is not served: it keeps the app id that it is handed at start
// and sends no push.
object q3_2 {
	var appId: String? = null

	fun Q() {
	}

	fun y(context: Context) {
	}

	fun O(appId: String) {
		this.appId = appId
	}
}
