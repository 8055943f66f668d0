/*
 * Shows the wallpaper list and turns a tapped item into a wallpaper. A GIF is downloaded to a
 * local file and handed to GIFWallpaperService, an MP4 URL goes to GLWallpaperService, and any
 * other item opens DetailActivity. On API 23–28 a GIF first needs storage permission: the item
 * waits in pendingWallpaper until onRequestPermissionsResult replays it. Each tap can also show an
 * interstitial, throttled by the timestamp shared in InterstitialTimer. onCreate reads the launch
 * config before setting up ads, builds the adapter before wiring the list, and loads ads last.
 */
package com.dortanix.konoha.noa3studio

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dortanix.konoha.noa3studio.eaService.GIFWallpaperService
import com.dortanix.konoha.noa3studio.eaService.GLWallpaperService

import ads.AdSettings
import ads.AdsManager
import observer.ConfigObserver
import adapter.OnWallpaperClickListener
import adapter.WallpaperAdapter
import databinding.ActivityMainBinding
import callback.ConvertCallback
import download.GifDownloadTarget
import config.AppConfig
import interstitial.FallbackInterstitialCallback
import timer.InterstitialTimer
import ui.CancelClickListener
import ui.Dialogs
import ui.ExitClickListener
import ui.OkClickListener
import ui.PrivacyPolicyClickListener
import ui.RateAppCallback
import ui.SpacingDecoration
import util.FileUtils
import model.Wallpaper
import viewmodel.ConfigViewModel

import org.koin.android.ext.android.inject

import java.io.File
import java.util.Date

class MainActivity : AppCompatActivity() {

	/**
	 * Assigned in onCreate; when it is null, showLoading and the list setup quietly do nothing
	 * through the safe calls.
	 */
	var binding: ActivityMainBinding? = null
	/**
	 * Comes from the launching intent's "configApp" extra and is null when that extra is absent or
	 * not an AppConfig; ads then default to enabled and the redirect dialog is skipped.
	 */
	var config: AppConfig? = null
	/**
	 * Set in onCreate and read by the search listener in onCreateOptionsMenu, so onCreate must run
	 * first.
	 */
	lateinit var wallpaperAdapter: WallpaperAdapter
	/**
	 * Holds the GIF that triggered the permission request, so it can be opened once permission is
	 * granted.
	 */
	var pendingWallpaper: Wallpaper? = null
	private val configViewModel: ConfigViewModel by inject()
	val adsManager: AdsManager by inject()

	/**
	 * super is not called, so Back only shows this confirmation and the default finish does not
	 * happen here.
	 */
	override fun onBackPressed() {
		val builder = androidx.appcompat.app.AlertDialog.Builder(this)
		builder.setCancelable(true)
		builder.setIcon(R.mipmap.ic_launcher)
		builder.setTitle(getString(R.string.exit_app))
		builder.setMessage(getString(R.string.msg_exit_app))
		builder.setPositiveButton("Yes", ExitClickListener())
		builder.setNegativeButton("No", CancelClickListener())
		builder.create().show()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityMainBinding.inflate(layoutInflater)
		setContentView(binding?.root)

		// API 33 has the typed getParcelableExtra; older versions use the untyped call with a safe
		// cast, so a wrong type gives null rather than an exception.
		this.config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			intent.getParcelableExtra("configApp", AppConfig::class.java)
		} else {
			@Suppress("DEPRECATION")
			intent.getParcelableExtra<Parcelable>("configApp") as? AppConfig
		}

		this.adsManager.setupAds(this.config?.getAdsEnabled() ?: true, this)

		wallpaperAdapter = WallpaperAdapter(this, this.adsManager)

		wallpaperAdapter.setOnWallpaperClickListener(object : OnWallpaperClickListener {
			override fun onWallpaperClick(wallpaper: Wallpaper) {
				// The wallpaper opens before any ad, so the ad cannot delay or block it.
				this@MainActivity.openWallpaper(wallpaper)

				// Show an interstitial once the minimum interval since the last one has passed
				if (AdSettings.adsEnabled && AdSettings.interstitialEnabled) {
					val now = Date()
					// Elapsed time is converted from milliseconds to whole seconds before
					// comparing with interstitialInterval. For example, a gap of 75,400 ms gives 75, so an ad
					// shows when interstitialInterval is 75 or less.
					if ((now.time - InterstitialTimer.lastShowTime.time) / 1000 >= AdSettings.interstitialInterval) {
						// The timestamp is updated before the ad is requested, so the interval
						// counts from this attempt even if no ad appears.
						InterstitialTimer.lastShowTime = now
						val interstitialManager = adsManager.interstitialManager
						// The primary network is tried first; the callback carries the secondary,
						// tertiary and quaternary networks and unit ids as fallbacks.
						interstitialManager.adNetwork.showInterstitial(
							this@MainActivity,
							FallbackInterstitialCallback(
								AdSettings.secondaryAds,
								interstitialManager,
								this@MainActivity,
								AdSettings.adUnitSecondaryId,
								AdSettings.tertiaryAds,
								AdSettings.adUnitTertiaryId,
								AdSettings.quaternaryAds,
								AdSettings.adUnitQuaternaryId
							),
							AdSettings.primaryAds,
							AdSettings.adUnitPrimaryId
						)
					}
				}
			}
		})

		configViewModel.getConfig(packageName).observe(this, ConfigObserver(this))

		binding?.run {
			recyclerView.apply {
				// A span count of 1 lays the grid out as a single column.
				layoutManager = GridLayoutManager(this@MainActivity, 1)
				addItemDecoration(SpacingDecoration())
				setHasFixedSize(true)
				adapter = wallpaperAdapter
			}
		}

		// At startup no callback is passed, unlike the Rate menu item, which opens the store
		// listing.
		Dialogs.showRateDialog(this, this, null)

		// Only an explicit true enables the redirect, and a null link shows no dialog.
		if (config?.getRedirectEnabled() == true)
			config?.getRedirectLink()?.let {
				Dialogs.showRedirectDialog(this, this, it, config?.getRedirectCancelable())
			}

		this.adsManager.loadAds(this)
	}

	override fun onCreateOptionsMenu(menu: Menu?): Boolean {
		menuInflater.inflate(R.menu.menu_main, menu)

		(menu?.findItem(R.id.actionSearch)?.actionView as SearchView).setOnQueryTextListener(object :
			SearchView.OnQueryTextListener {
			override fun onQueryTextSubmit(query: String): Boolean {
				// Submitting filters by the query; while typing, only a cleared field triggers
				// filtering, with the empty string.
				wallpaperAdapter.Filter().filter(query)
				return true
			}

			override fun onQueryTextChange(newText: String): Boolean {
				if (newText.isEmpty()) wallpaperAdapter.Filter().filter(newText)
				return true
			}
		})

		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.actionAboutApp -> {
				val appData = config

				val aboutDialogView =
					layoutInflater.inflate(R.layout.about_app, null, false)

				// Every view of the about layout must be present; the first missing one is reported
				var missingId = R.id.imgLogo
				if (ViewBindings.findChildViewById(aboutDialogView, R.id.imgLogo) as ImageView? != null) {
					missingId = R.id.tvAppName
					if (ViewBindings.findChildViewById(aboutDialogView, R.id.tvAppName) as TextView? != null) {
						missingId = R.id.tvVersion
						val tvVersion = ViewBindings.findChildViewById(aboutDialogView, R.id.tvVersion) as TextView?
						if (tvVersion != null) {
							val version = "1.0.1"

							val alertDialogBuilder = AlertDialog.Builder(this)
							tvVersion.text = getString(R.string.version_format, version)

							alertDialogBuilder.setView(aboutDialogView)

							alertDialogBuilder.setNegativeButton(
								getString(R.string.privacy_policy),
								PrivacyPolicyClickListener(this, appData)
							)

							alertDialogBuilder.setPositiveButton(getString(R.string.ok), OkClickListener())

							alertDialogBuilder.setCancelable(true)

							val alertDialog = alertDialogBuilder.create()
							alertDialog.show()
							// Returns once the dialog is shown; the throw below is reached only
							// when a view is missing.
							return super.onOptionsItemSelected(item)
						}
					}
				}
				throw NullPointerException(
					"Missing required view with ID: ${
						aboutDialogView.resources.getResourceName(
							missingId
						)
					}"
				)
			}

			R.id.actionShareApp -> {
				// The share text embeds the store listing URL built from this app's package name.
				val message = getString(
					R.string.msg_share_app_format,
					"https://play.google.com/store/apps/details?id=${packageName}"
				)
				// Any failure here is swallowed, for example ActivityNotFoundException when no app
				// handles ACTION_SEND.
				try {
					val intent = Intent()
					intent.action = Intent.ACTION_SEND
					intent.putExtra(Intent.EXTRA_TEXT, message)
					intent.type = "text/plain"
					startActivity(intent)
				} catch (_: Exception) {
				}
			}

			R.id.actionRateApp -> Dialogs.showRateDialog(this, this, object : RateAppCallback {
				override fun onCallback() {
					Dialogs.openUrl(
						this@MainActivity,
						"https://play.google.com/store/apps/details?id=${this@MainActivity.packageName}"
					)
				}
			})
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onRequestPermissionsResult(
		requestCode: Int, permissions: Array<out String>, grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)

		// Request code 1 matches the request made in openWallpaper.
		if (requestCode == 1) {
			// Only an explicit denial shows the toast; an empty result array falls through to the
			// else branch and opens the pending wallpaper.
			if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(
					this, this.getString(R.string.msg_turn_on_storage_permission), Toast.LENGTH_LONG
				).show()
			} else {
				pendingWallpaper?.let { openWallpaper(it) }
			}
		}
	}

	fun openWallpaper(wallpaper: Wallpaper) {
		val isGif = (wallpaper.extension == ".gif")
		val isMp4 = (wallpaper.extension == ".mp4")

		// Permission is checked only for GIFs and only on API 23 to 28; all other cases skip
		// straight to opening.
		if (isGif && (Build.VERSION.SDK_INT in 23..28) && ContextCompat.checkSelfPermission(
				this, Manifest.permission.WRITE_EXTERNAL_STORAGE
			) != PackageManager.PERMISSION_GRANTED
		) {
			ActivityCompat.requestPermissions(
				this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1
			)
			pendingWallpaper = wallpaper
		} else {
			if (isGif) {
				// The target path joins the GIF directory with the file name taken from the URL,
				// so a wallpaper that was downloaded before is reused.
				val dstFile =
					"${FileUtils.getGifDir(this)}/${wallpaper.url?.let { FileUtils.getFileName(it) }}"

				// A cached file is applied at once, with no dialog and no download.
				if (File(dstFile).exists()) return this.setGifWallpaper(dstFile)

				val progressDialog = ProgressDialog(this)
				progressDialog.setMessage(getString(R.string.loading))
				progressDialog.show()

				wallpaper.url?.let {
					val convertDoneListener = ConvertDoneListener(progressDialog, this)

					// The request uses the application context, so Glide does not tie it to this
					// activity's lifecycle. asFile and SIZE_ORIGINAL fetch the image at its
					// original size, not a resized bitmap.
					Glide.with(applicationContext)
						.asFile()
						.load(it)
						.apply(
							RequestOptions()
								.format(DecodeFormat.PREFER_ARGB_8888)
								.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
						)
						.into(GifDownloadTarget(convertDoneListener, dstFile))
				}
			} else if (isMp4) {
				wallpaper.url?.let {
					val intent =
						Intent(android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
					intent.putExtra(
						android.app.WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						ComponentName(this, GLWallpaperService::class.java)
					)
					// The URL is handed over through the service's static field before the live
					// wallpaper picker starts.
					GLWallpaperService.videoUrl = it
					startActivity(intent)
				}
			} else {
				// Any extension other than .gif or .mp4, including null, opens the detail screen.
				val intent = Intent(this, DetailActivity::class.java)
				intent.putExtra("wallpaper", wallpaper)
				startActivity(intent)
			}
		}
	}

	/**
	 * Called both for a cached GIF and after a download; the path is placed in the service's
	 * static field before the picker opens.
	 */
	fun setGifWallpaper(fileName: String) {
		val intent = Intent(android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
		intent.putExtra(
			android.app.WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
			ComponentName(this, GIFWallpaperService::class.java)
		)
		GIFWallpaperService.gifPath = fileName
		startActivity(intent)
	}

	/**
	 * Passed to GifDownloadTarget with the destination path; on completion it closes the loading
	 * dialog, then applies the file as a GIF wallpaper.
	 */
	class ConvertDoneListener(
		val progressDialog: ProgressDialog,
		val mainActivity: MainActivity
	) : ConvertCallback {
		override fun onConvertDone(outputPath: String) {
			progressDialog.dismiss()
			mainActivity.setGifWallpaper(outputPath)
		}
	}

	/**
	 * The progress bar and the list are set to opposite visibilities, so only one of them is ever
	 * shown.
	 */
	fun showLoading(show: Boolean) {
		val progressBarVisibility = if (show) View.VISIBLE else View.GONE
		val listVisibility = if (show) View.GONE else View.VISIBLE

		binding?.apply {
			progressBar.visibility = progressBarVisibility
			recyclerView.visibility = listVisibility
		}
	}

	companion object {
		const val NO_FLAG = 0
	}
}
