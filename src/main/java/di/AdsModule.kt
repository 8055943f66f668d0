/*
 * Koin singletons: one AppOpenAdManager, shared with the AdsManager built around it.
 */
package di

import ads.AdsManager
import ads.AppOpenAdManager
import org.koin.dsl.module

val adsModule = module {
	single { AppOpenAdManager() }
	single { AdsManager(get()) }
}
