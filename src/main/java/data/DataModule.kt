/*
 * Koin binding for the config repository, which turns any fetch or parse failure into null.
 */
package data

import config.AppConfig
import network.ConfigService
import org.koin.dsl.module

val dataModule = module {
	single { ConfigRepository(get()) }
}

class ConfigRepository(val service: ConfigService) {
	fun getConfig(packageName: String) = try {
		AppConfig(service.fetchConfig(packageName))
	} catch (e: Exception) {
		null
	}
}
