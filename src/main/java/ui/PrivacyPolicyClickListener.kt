package ui

import android.app.Activity
import android.content.DialogInterface
import config.AppConfig

/**
 * Opens the config's privacy policy link; when no config is loaded, the tap does nothing.
 */
class PrivacyPolicyClickListener(val activity: Activity, val appData: AppConfig?) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		appData?.let { Dialogs.openUrl(activity, it.getPrivacyPolicyLink()) }
	}
}
