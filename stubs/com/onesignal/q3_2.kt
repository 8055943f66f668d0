package com.onesignal

import android.content.Context

// Stand-in for the push SDK, which is not served: it sends no push.
object q3_2 {
	fun Q() {
	}

	fun y(context: Context) {
	}

	fun O(appId: String) {
	}
}
