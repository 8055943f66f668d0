package androidx.activity

// Ad settings: c ads on, f interstitial on, h interval (s), m-p the four networks, u-x their units.
object k_2 {
	var c = true
	var f = false
	var h = 0
	var m = ""
	var n = ""
	var o = ""
	var p = ""
	var u = ""
	var v = ""
	var w = ""
	var x = ""
}
