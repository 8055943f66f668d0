package download

import android.app.Activity
import android.graphics.drawable.Drawable
import callback.ConvertCallback
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.Ref
import util.FileUtils
import java.io.File

class GifDownloadTarget(val listener: ConvertCallback, val desFile: Ref.ObjectRef<String>, val activity: Activity, val url: String) :
	CustomTarget<File>() {
	override fun onResourceReady(resource: File, transition: Transition<in File>?) {
		desFile.element = "${FileUtils.getGifDir(activity)}/${FileUtils.getFileName(url)}"
		listener.onConvertDone(resource.copyTo(File(desFile.element), true).path)
	}

	override fun onLoadCleared(placeholder: Drawable?) {
	}
}
