/*
 * Queues a StartSessionData marker with the timestamp on the throttle channel.
 */
package app.sync

internal class SignalSendTask (
    private val service: EventReporter,
    private val timestamp: Long
) {
    suspend fun run() {
        service.throttle.send(StartSessionData(timestamp))
    }
}
