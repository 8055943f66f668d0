package util

import android.content.Context

/**
 * Returns the app's external "gif" folder and a URL's last path segment.
 */
object FileUtils {
	fun getGifDir(context: Context) = context.getExternalFilesDir("gif")!!.path

	fun getFileName(url: String) = url.substringAfterLast('/')
}
