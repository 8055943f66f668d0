/*
 * Builds the rate and redirect alert dialogs and opens links through an ACTION_VIEW intent.
 */
package ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.dortanix.konoha.noa3studio.R

object Dialogs {
	/**
	 * OK runs the callback when one is given; with no callback, it opens this package's store
	 * page. Cancel only closes the dialog.
	 */
	fun showRateDialog(activity: Activity, context: Context, callback: RateAppCallback?) {
		AlertDialog.Builder(activity).setMessage(R.string.msg_rate_app).setNegativeButton(android.R.string.cancel, null)
			.setPositiveButton(R.string.ok) { _, _ ->
				callback?.onCallback() ?: openUrl(context, "https://play.google.com/store/apps/details?id=${context.packageName}")
			}.show()
	}

	fun showRedirectDialog(activity: Activity, context: Context, link: String, cancelable: Boolean?) {
		// Only an explicit false makes the dialog non-cancelable, so null counts as cancelable.
		// The only button is OK.
		AlertDialog.Builder(activity).setMessage(R.string.msg_redirect).setCancelable(cancelable != false)
			.setPositiveButton(R.string.ok) { _, _ -> openUrl(context, link) }.show()
	}

	/**
	 * Throws ActivityNotFoundException when no app can open the URL.
	 */
	fun openUrl(context: Context, url: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
