package data

import config.AppConfig
import network.ConfigService
import org.json.JSONObject
import org.koin.dsl.module

val dataModule = module {
	single { ConfigRepository(get()) }
}

class ConfigRepository(val service: ConfigService) {
	fun getConfig(packageName: String) = try {
		AppConfig(JSONObject(service.fetchConfig(packageName)).toString())
	} catch (e: Exception) {
		null
	}
}
