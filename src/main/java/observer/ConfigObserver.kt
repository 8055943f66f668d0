package observer

import androidx.activity.k_2
import androidx.lifecycle.Observer
import com.dortanix.konoha.noa3studio.MainActivity
import config.AppConfig

class ConfigObserver(val activity: MainActivity) : Observer<AppConfig?> {
	override fun onChanged(value: AppConfig?) {
		activity.showLoading(false)
		if (value == null) return
		activity.config = value
		k_2.f = value.getInterstitialEnabled()
		k_2.h = value.getInterstitialInterval()
		val (m, n, o, p) = value.getAds("networks")
		val (u, v, w, x) = value.getAds("units")
		k_2.m = m
		k_2.n = n
		k_2.o = o
		k_2.p = p
		k_2.u = u
		k_2.v = v
		k_2.w = w
		k_2.x = x
		activity.wallpaperAdapter.setWallpapers(value.getWallpapers())
	}
}
