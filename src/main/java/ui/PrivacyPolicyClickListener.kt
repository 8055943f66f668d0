package ui

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.widget.o_2
import config.AppConfig

class PrivacyPolicyClickListener(val activity: Activity, val appData: AppConfig?) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		appData?.let { o_2.e(activity, it.getPrivacyPolicyLink()) }
	}
}
