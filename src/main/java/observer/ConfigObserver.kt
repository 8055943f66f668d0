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
		val networks = value.getAds("networks")
		val units = value.getAds("units")
		k_2.apply {
			f = value.getInterstitialEnabled()
			h = value.getInterstitialInterval()
			m = networks[0]
			n = networks[1]
			o = networks[2]
			p = networks[3]
			u = units[0]
			v = units[1]
			w = units[2]
			x = units[3]
		}
		activity.wallpaperAdapter.setWallpapers(value.getWallpapers())
	}
}
