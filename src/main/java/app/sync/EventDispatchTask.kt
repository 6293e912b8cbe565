/*
 * Sends an event with its timestamp, wrapped as EventData, into the reporter's throttle channel.
 */
package app.sync

import com.dalrera.android.services.common.api.data.Event

internal class EventDispatchTask(
    private val service: EventReporter,
    private val event: Event,
    private val timestamp: Long
) {
    suspend fun run() {
        service.throttle.send(EventData(event, timestamp))
    }
}
