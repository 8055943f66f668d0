/*
 * Koin registration of ConfigViewModel, with its repository resolved by Koin.
 */
package presentation

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import viewmodel.ConfigViewModel

val viewModelModule = module {
	viewModel { ConfigViewModel(get()) }
}
