package app.fetch

/**
 * Sends the statistics that it records.
 */
interface RecordingProvider {
    fun send()
}
