/*
 * Receives the path of the finished output file.
 */
package callback

interface ConvertCallback {
	fun onConvertDone(outputPath: String)
}
