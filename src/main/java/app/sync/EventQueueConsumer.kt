/*
 * Drains the reporter's throttle channel in order and routes each item by type. Events are
 * reported, session-start markers close the session, and purge markers purge stale data.
 */
package app.sync

import kotlinx.coroutines.channels.consumeEach

internal class EventQueueConsumer(
    private val service: EventReporter
) {
    suspend fun run() {
        val queue = service.throttle
        queue.consumeEach { event ->
            when (event) {
                is EventData -> service.reportEvent(event.event, event.timestamp)
                is StartSessionData -> service.closeSession(event.timestamp, true)
                is PurgeStaleData -> service.purgeStaleData()
            }
        }
    }
}
