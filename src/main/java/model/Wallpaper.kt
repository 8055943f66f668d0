/*
 * Serializable wallpaper record, so it can travel in intent extras.
 */
package model

import java.io.Serializable

class Wallpaper(val name: String, val url: String?) : Serializable {
	val extension get() = "." + url?.substringAfterLast('.')
}
