package ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every item 8 pixels on each side, so neighbouring items sit 16 pixels apart.
 */
class SpacingDecoration : RecyclerView.ItemDecoration() {
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) =
		outRect.set(8, 8, 8, 8)
}
