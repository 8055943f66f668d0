/*
 * Robolectric tests of the whole main screen against a local config server. Each test launches
 * MainActivity through launch and drives the main looper with idle and idleUntil. It then checks
 * the grid, dialogs, started intents, ad dialogs and wallpaper engines. Ads appear as platform
 * alert dialogs titled "network ad", with the unit id as the message. tearDown clears the shared
 * static state (server, lifecycle observer, Koin) so each test starts clean.
 */
package com.dortanix.konoha.noa3studio

import android.content.DialogInterface.*
import android.content.Intent
import android.os.Looper
import android.view.*
import android.widget.*
import ads.AdSettings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.*
import com.dortanix.konoha.noa3studio.eaService.*
import config.AppConfig
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric.*
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.*
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import org.robolectric.shadows.util.DataSource
import server.ConfigServer
import timer.InterstitialTimer
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AppTest {
	/**
	 * Store page URL expected for this package.
	 */
	private val store = "https://play.google.com/store/apps/details?id=com.dortanix.konoha.noa3studio"
	/**
	 * A field initializer, so JUnit's new instance per test starts a new server on the port of
	 * config_url.
	 */
	private val server = ConfigServer.start(getApplication().getString(R.string.config_url))
	private lateinit var controller: ActivityController<MainActivity>
	private val activity get() = controller.get()

	// The process ends; ProcessLifecycleOwner, a static, must see it.
	@After
	fun tearDown() {
		server.stop(0)
		controller.pause().stop().destroy()
		// ProcessLifecycleOwner reports the background only after a short delay, so the looper is
		// moved past it.
		idle(1000)
		// Each test gets a new application, but the static owner would otherwise keep notifying
		// the old one.
		ProcessLifecycleOwner.get().lifecycle.removeObserver(getApplication() as MyApplication)
		// Koin is global, so it must be stopped before the next test's application starts it
		// again.
		stopKoin()
	}

	private fun launch(config: String = "{}") {
		AdSettings.primaryAds = "" // a new process has no ad settings
		// Sets up the provider that initialises ProcessLifecycleOwner, so foreground and
		// background events fire.
		setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
		// The config passed in the intent defaults to an empty object; tests pass overrides such
		// as adsEnabled here.
		val intent = Intent(getApplication(), MainActivity::class.java).putExtra("configApp", AppConfig(config))
		controller = buildActivity(MainActivity::class.java, intent).setup()
		// Waits until the fetch thread has finished and the observer has hidden the progress bar.
		idleUntil { activity.binding!!.progressBar.visibility == View.GONE }
	}

	/**
	 * Runs main-looper tasks that fall due within the given time, moving the clock forward.
	 */
	private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

	/**
	 * Polls up to 1000 times. Each try advances the looper 10 ms and sleeps 10 ms of real time, so
	 * background threads such as the fetch and Glide can progress. If every try fails, fail() is
	 * reached, after about 10 s of looper time.
	 */
	private fun idleUntil(done: () -> Boolean) = repeat(1000) {
		if (done()) return
		idle(10)
		Thread.sleep(10)
	}.also { fail() }

	private fun toForeground() {
		controller.pause().stop()
		idle(1000)
		controller.start()
	}

	/**
	 * RecyclerView only creates children once measured and laid out. A 480 by 2000 box is tall
	 * enough for all three items.
	 */
	private fun grid(): List<View> {
		val list = activity.binding!!.recyclerView
		list.measure(480 or View.MeasureSpec.EXACTLY, 2000 or View.MeasureSpec.EXACTLY)
		list.layout(0, 0, 480, 2000)
		return List(list.childCount) { list.getChildAt(it) }
	}

	private fun names() = grid().map { it.findViewById<TextView>(R.id.tvName)!!.text.toString() }

	/**
	 * An absent name gives index -1, and the lookup throws.
	 */
	private fun tap(name: String) = grid()[names().indexOf(name)].performClick()

	/**
	 * Takes the next started intent off Robolectric's queue, so a second call sees only newer
	 * starts; null when there is none.
	 */
	private fun started() = shadowOf(activity).nextStartedActivity

	/**
	 * getLatestAlertDialog tracks only platform AlertDialogs, which is how the ads appear; it is
	 * null before any has shown.
	 */
	private fun ad() = getLatestAlertDialog()?.let { "${shadowOf(it).title}: ${shadowOf(it).message}" }

	/**
	 * Clicks, lets posted work run, and returns the URI of any started activity.
	 */
	private fun press(button: Button): String? {
		button.performClick()
		idle()
		return started()?.data?.toString()
	}

	/**
	 * Presses a button of the latest dialog, for example BUTTON_POSITIVE.
	 */
	private fun press(which: Int) = press((getLatestDialog() as AlertDialog).getButton(which))

	private fun select(id: Int) = activity.onOptionsItemSelected(RoboMenuItem(id))

	// The README's start. The app-open ad comes when the app returns.
	@Test
	fun startShowsTheConfigsWallpapers() {
		launch()
		println("Grid: " + names())
		// The order the served config lists them in.
		assertEquals(listOf("Leaf", "Flame", "Wave"), names())
		toForeground()
		assertEquals("admob ad: admob-1", ad())
	}

	@Test
	fun failedLoadEndsTheLoading() {
		// With the server down, the repository yields null and the grid stays empty.
		server.stop(0)
		launch()
		assertEquals(0, names().size)
	}

	@Test
	fun searchFiltersByNameAndClearingBringsAllBack() {
		launch()
		val toolbar = activity.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)!!
		val search = toolbar.menu.findItem(R.id.actionSearch).actionView as SearchView
		// Submitting runs the filter on a worker thread, hence the polling. "fLa" matches only
		// Flame because the match ignores case.
		search.setQuery("fLa", true)
		idleUntil { names() == listOf("Flame") }
		search.setQuery("", false)
		idleUntil { names().size == 3 }
	}

	@Test
	fun stillOpensTheDetailScreenAndGifIsDownloadedOnceAndDrawnFrameByFrame() {
		launch()
		// Leaf is a still image, so its tap opens DetailActivity.
		tap("Leaf")
		val detail = buildActivity(DetailActivity::class.java, started()).setup().get()
		// Waits for Glide to put the image into the detail screen.
		idleUntil { (detail.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ImageView).drawable != null }
		// Flame is a GIF; its first tap starts an activity only after the download completes.
		tap("Flame")
		idleUntil { started() != null }
		tap("Flame")
		// The second tap starts at once, with no wait, because the GIF is already on disk.
		assertNotNull(started())
		val engine = setupService(GIFWallpaperService::class.java).onCreateEngine() as GIFWallpaperService.GifEngine
		// The first run advances the decoder to frame 0 and posts the next frame.
		engine.onVisibilityChanged(true)
		idle(100)
		// Index 1 shows that the posted repeat ran within the 100 ms.
		assertEquals(1, engine.decoder.currentFrameIndex)
	}

	@Test
	fun mp4PlaysLoopedWhileShown() {
		launch()
		tap("Wave")
		// Robolectric's MediaPlayer needs media info for a source, or preparing fails.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(GLWallpaperService.videoUrl), ShadowMediaPlayer.MediaInfo())
		val engine = setupService(GLWallpaperService::class.java).onCreateEngine() as GLWallpaperService.VideoEngine
		engine.onSurfaceCreated(engine.surfaceHolder)
		// Runs the prepared listener, which marks the player ready.
		idle()
		engine.onVisibilityChanged(true)
		assertTrue(engine.player!!.isPlaying && engine.player!!.isLooping)
		engine.onVisibilityChanged(false)
		assertFalse(engine.player!!.isPlaying)
	}

	@Test
	fun tapShowsTheFirstInterstitialThatFillsOnceTheIntervalHasPassed() {
		launch()
		tap("Leaf")
		// Too soon after launch for an interstitial.
		assertNull(ad())
		// Backdating the last show by 30 s makes the interval count as passed here.
		InterstitialTimer.lastShowTime = Date(Date().time - 30_000)
		tap("Leaf")
		assertEquals("admob ad: admob-1", ad())
		// With an unknown primary network and a blank secondary unit, both attempts fail and the
		// fallback chain moves on.
		AdSettings.primaryAds = "none"
		AdSettings.adUnitSecondaryId = ""
		tap("Leaf")
		// No new ad dialog has appeared, so the latest is still the earlier one.
		assertEquals("admob ad: admob-1", ad())
		InterstitialTimer.lastShowTime = Date(0)
		tap("Leaf")
		// Past the interval again, the chain falls through to the tertiary network.
		assertEquals("unity ad: unity-1", ad())
	}

	@Test
	fun handedInConfigTurnsAdsOffAndRedirects() {
		// Ads off, plus a redirect dialog that cannot be cancelled.
		launch("""{"adsEnabled":false,"redirectEnabled":true,"redirectLink":"https://example.org/new","redirectCancelable":false}""")
		assertFalse(shadowOf(getLatestDialog()).isCancelable)
		assertEquals("https://example.org/new", press(BUTTON_POSITIVE))
		InterstitialTimer.lastShowTime = Date(0)
		tap("Leaf")
		toForeground()
		// Even with the interval passed and a return to the foreground, no ad shows.
		assertNull(ad())
	}

	@Test
	fun rateAboutShareAndBack() {
		launch()
		// Launch leaves a rate prompt up, and its OK opens the store page.
		assertEquals(store, press(BUTTON_POSITIVE))
		select(R.id.actionRateApp)
		assertEquals(store, press(BUTTON_POSITIVE))
		select(R.id.actionAboutApp)
		assertEquals("Version 1.0.1", getLatestAlertDialog().findViewById<TextView>(R.id.tvVersion)!!.text)
		// The about dialog's negative button opens the config's privacy link.
		assertEquals("https://example.org/privacy", press(getLatestAlertDialog().getButton(BUTTON_NEGATIVE)))
		select(R.id.actionShareApp)
		assertTrue(started().getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(store))
		// Back asks to exit, and the negative button only closes the prompt.
		activity.onBackPressed()
		press(BUTTON_NEGATIVE)
		assertFalse(getLatestDialog().isShowing || activity.isFinishing)
		activity.onBackPressed()
		// The positive button finishes the activity.
		press(BUTTON_POSITIVE)
		assertTrue(activity.isFinishing)
	}
}
