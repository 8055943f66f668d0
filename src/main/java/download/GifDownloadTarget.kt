package download

import android.app.Activity
import android.graphics.drawable.Drawable
import callback.ConvertCallback
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import util.FileUtils
import java.io.File

class GifDownloadTarget(val listener: ConvertCallback, val activity: Activity, val url: String) :
	CustomTarget<File>() {
	override fun onResourceReady(resource: File, transition: Transition<in File>?) {
		listener.onConvertDone(resource.copyTo(File("${FileUtils.getGifDir(activity)}/${FileUtils.getFileName(url)}"), true).path)
	}

	override fun onLoadCleared(placeholder: Drawable?) {
	}
}
