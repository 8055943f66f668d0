package ui

/**
 * Optional replacement for what the rate dialog's OK button does.
 */
interface RateAppCallback {
	fun onCallback()
}
