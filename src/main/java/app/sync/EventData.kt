/*
 * Pairs an event with its timestamp as an EventDataBase subtype.
 */
package app.sync

import com.dalrera.android.services.common.api.data.Event

data class EventData(val event: Event, val timestamp: Long) : EventDataBase()
