/*
 * Each call starts a new thread and returns new LiveData. Later, the thread posts the config to
 * it, or null if the fetch failed. postValue is used because the value is set off the main thread.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import config.AppConfig
import data.ConfigRepository
import kotlin.concurrent.thread

class ConfigViewModel(val repository: ConfigRepository) : ViewModel() {
	fun getConfig(packageName: String): LiveData<AppConfig?> {
		val config = MutableLiveData<AppConfig?>()
		thread { config.postValue(repository.getConfig(packageName)) }
		return config
	}
}
