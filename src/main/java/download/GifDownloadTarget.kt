/*
 * Glide target that copies the downloaded file to dstFile, overwriting any file already there, and
 * reports the copy's path.
 */
package download

import android.graphics.drawable.Drawable
import callback.ConvertCallback
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

class GifDownloadTarget(val listener: ConvertCallback, val dstFile: String) : CustomTarget<File>() {
	override fun onResourceReady(resource: File, transition: Transition<in File>?) {
		listener.onConvertDone(resource.copyTo(File(dstFile), true).path)
	}

	/**
	 * Nothing to release: the copy already lives outside Glide's cache.
	 */
	override fun onLoadCleared(placeholder: Drawable?) {
	}
}
