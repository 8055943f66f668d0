/*
 * Finishes the activity that owns the dialog.
 */
package ui

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.DialogInterface

class ExitClickListener : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		var context = (dialog as Dialog).context
		// A dialog's context can be a wrapper, so the loop unwraps it until it reaches the
		// Activity.
		while (context !is Activity) context = (context as ContextWrapper).baseContext
		context.finish()
	}
}
