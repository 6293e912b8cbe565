/*
 * Calls closeSession with timestamp 0 and false directly, not through the throttle channel.
 */
package app.sync

internal class RetryContinuation(
    private val service: EventReporter
) {
    suspend fun run() {
        service.closeSession(0, false)
    }
}
