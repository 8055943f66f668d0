/*
 * Live wallpaper that plays the GIF at gifPath frame by frame. Each engine decodes the file once
 * when it is created. After that, run advances the decoder, draws the frame stretched over the
 * whole canvas, and posts itself again on the main-thread handler after that frame's delay.
 */
package com.dortanix.konoha.noa3studio.eaService

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import com.bumptech.glide.Glide
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import java.io.File

class GIFWallpaperService : WallpaperService() {
	override fun onCreateEngine(): Engine = GifEngine()

	inner class GifEngine : Engine(), Runnable {
		val decoder = StandardGifDecoder(GifBitmapProvider(Glide.get(this@GIFWallpaperService).bitmapPool))
		private val handler = Handler(Looper.getMainLooper())

		init {
			// gifPath must be set before the engine is created, or this throws.
			decoder.read(File(gifPath!!).readBytes())
		}

		override fun run() {
			decoder.advance()
			surfaceHolder.lockCanvas()?.let {
				it.drawBitmap(decoder.nextFrame!!, null, Rect(0, 0, it.width, it.height), null)
				surfaceHolder.unlockCanvasAndPost(it)
			}
			handler.postDelayed(this, decoder.nextDelay.toLong())
		}

		// Removing first keeps a single draw loop alive. Becoming visible draws at once and
		// restarts the loop.
		override fun onVisibilityChanged(visible: Boolean) {
			handler.removeCallbacks(this)
			if (visible) run()
		}

		override fun onDestroy() = handler.removeCallbacks(this)
	}

	companion object {
		var gifPath: String? = null
	}
}
