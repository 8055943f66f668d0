package com.onesignal

import android.view.View

// Stand-in for the push SDK's view helper.
object t_2 {
	fun a(id: Int, view: View): View? = view.findViewById(id)
}
