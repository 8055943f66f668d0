/*
 * Signals that ad SDK initialisation has finished.
 */
package listener

interface OnInitListener {
	fun onInitialized()
}
