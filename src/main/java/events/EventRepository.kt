package events

import app.network.RequestTrace
import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.common.api.data.Event

/**
 * Where statistics go: the outcome of each web-service call, and events.
 */
interface EventRepository {
    fun onReportResult(report: RequestTrace, result: DataResult<*, *>)

    fun storeEvent(event: Event)
}
