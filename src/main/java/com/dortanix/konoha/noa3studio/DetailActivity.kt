/*
 * Shows one wallpaper full screen: a bare ImageView fills the activity, and Glide loads the url of
 * the Wallpaper passed in the "wallpaper" extra.
 */
package com.dortanix.konoha.noa3studio

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import model.Wallpaper

class DetailActivity : AppCompatActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val image = ImageView(this)
		setContentView(image)
		@Suppress("DEPRECATION")
		val wallpaper = intent.getSerializableExtra("wallpaper") as Wallpaper
		Glide.with(this).load(wallpaper.url).into(image)
	}
}
