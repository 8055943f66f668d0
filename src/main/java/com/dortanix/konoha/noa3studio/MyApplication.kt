package com.dortanix.konoha.noa3studio

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.onesignal.OneSignal

import startup.StartupInitializer

import ads.AdsManager
import ads.AppOpenAdManager

import di.adsModule
import data.dataModule
import network.networkModule
import presentation.viewModelModule

import listener.OnInitListener

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class MyApplication : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {

	var appOpenAdManager: AppOpenAdManager? = null

	override fun onCreate() {
		super.onCreate()

		StartupInitializer.initialize()

		// Registered before appOpenAdManager is assigned; callbacks arriving earlier hit null-safe
		// calls and do nothing.
		registerActivityLifecycleCallbacks(this)

		// Koin must be running before the koin.get calls below and before any activity resolves
		// its inject() fields.
		val koin = startKoin { // initialize and start dependency injection
			// Log Koin into Android logger
			androidLogger(Level.INFO) // log level: INFO
			androidContext(this@MyApplication) // declare Android context
			modules(
				listOf(adsModule, dataModule, networkModule, viewModelModule)
			) // use modules to declare what to instantiate
		}

		// ProcessLifecycleOwner sends ON_START once when the whole app comes to the foreground,
		// not for each activity.
		ProcessLifecycleOwner.get().lifecycle.addObserver(this)

		// Get instances
		val adsManager = koin.koin.get<AdsManager>()

		adsManager.initialize(this, object : OnInitListener {
			override fun onInitialized() {
				// Nothing
			}
		})

		appOpenAdManager = koin.koin.get<AppOpenAdManager>()

		// OneSignal Initialization
		OneSignal.Q()

		// OneSignal Initialization
		OneSignal.initWithContext(this)

		OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")
	}

	/**
	 * No ad is shown until onActivityStarted has recorded an activity.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	fun onMoveToForeground() {
		// Show the ad (if available) when the app moves to foreground.
		appOpenAdManager?.getCurrentActivity()
			?.let { appOpenAdManager?.showAdIfAvailable(it, null) }
	}

	override fun onActivityCreated(
		activity: Activity,
		savedInstanceState: Bundle?
	) {
	}

	override fun onActivityStarted(activity: Activity) {
		// An ad activity is started when an ad is showing, which could be AdActivity class from
		// Google SDK or another activity class implemented by a third party mediation partner. Updating
		// the currentActivity only when an ad is not showing will ensure it is not an ad activity, but
		// rather one that shows the ad overlaying on top.
		if (appOpenAdManager?.isShowingAd() == false) {
			appOpenAdManager?.setCurrentActivity(activity)
		}
	}

	override fun onActivitySaveInstanceState(
		activity: Activity,
		outState: Bundle
	) {
	}

	override fun onActivityDestroyed(activity: Activity) {
	}

	override fun onActivityStopped(activity: Activity) {
	}

	override fun onActivityPaused(activity: Activity) {
	}

	override fun onActivityResumed(activity: Activity) {
	}
}
