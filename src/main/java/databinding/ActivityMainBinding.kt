/*
 * Hand-written view binding for the main layout. It inflates the layout without a parent and looks
 * up the grid and progress bar once, failing at once if either is missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.dortanix.konoha.noa3studio.R

class ActivityMainBinding(val root: View) {
	val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!
	val progressBar = root.findViewById<ProgressBar>(R.id.progressBar)!!

	companion object {
		fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflater.inflate(R.layout.activity_main, null))
	}
}
