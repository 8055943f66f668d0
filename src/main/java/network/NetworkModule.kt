/*
 * Loads the config as text from the config_url string resource plus the package name.
 */
package network

import com.dortanix.konoha.noa3studio.R
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import java.net.URL

val networkModule = module {
	single { ConfigService(androidContext().getString(R.string.config_url)) }
}

class ConfigService(val baseUrl: String) {
	/**
	 * Blocks and throws on network failure, so it must run off the main thread.
	 */
	fun fetchConfig(packageName: String) = URL("$baseUrl$packageName.json").readText()
}
