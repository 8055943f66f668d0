/*
 * Dialog button handler that cancels the dialog, which also fires its cancel listener.
 */
package ui

import android.content.DialogInterface

class CancelClickListener : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) = dialog.cancel()
}
