/*
 * Live wallpaper that loops the video at videoUrl on the wallpaper surface. Each new surface gets
 * a new player, prepared asynchronously. Playback follows visibility only once the player is
 * prepared, and the player is released along with the surface.
 */
package com.dortanix.konoha.noa3studio.eaService

import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

class GLWallpaperService : WallpaperService() {
	override fun onCreateEngine(): Engine = VideoEngine()

	inner class VideoEngine : Engine() {
		var player: MediaPlayer? = null
		private var prepared = false

		override fun onSurfaceCreated(holder: SurfaceHolder) {
			player = MediaPlayer().apply {
				setSurface(holder.surface)
				setDataSource(videoUrl)
				isLooping = true
				setOnPreparedListener {
					prepared = true
					// Visibility changes during preparation were ignored, so the current state is
					// applied now.
					onVisibilityChanged(isVisible)
				}
				prepareAsync()
			}
		}

		override fun onVisibilityChanged(visible: Boolean) {
			val player = player ?: return
			if (prepared && visible) player.start() else if (prepared && player.isPlaying) player.pause()
		}

		override fun onSurfaceDestroyed(holder: SurfaceHolder) {
			player?.release()
			player = null
			prepared = false
		}
	}

	companion object {
		var videoUrl: String? = null
	}
}
