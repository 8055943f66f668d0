/*
 * Callback that the wallpaper grid invokes with the Wallpaper of the tapped row.
 */
package adapter

import model.Wallpaper

interface OnWallpaperClickListener {
	fun onWallpaperClick(wallpaper: Wallpaper)
}
