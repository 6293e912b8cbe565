/*
 * Sends a realtime tags report for one tag and turns the web-service outcome into a DataResult.
 * The invoke operator wraps the repository's reportTagsCall in a suspend lambda, runs it through
 * CallExecutor with no request trace, and branches on the WsResult subtype. A success yields its
 * body. Both failure kinds first store an explicitly reported stat event through the repository's
 * event service, then return the failure's error. The os, application, tag and model are fixed at
 * construction, so each instance sends the same payload every time it is invoked.
 */
package app.remote

import com.dalrera.android.services.core.internal.data.SunError
import events.EventRepository
import app.network.CallExecutor
import com.dalrera.android.services.common.api.data.DataError
import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.common.api.data.Event
import com.dalrera.android.services.common.api.data.WsResult
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Os
import com.dalrera.android.services.core.ws.model.RTTagsWsModel
import com.dalrera.android.services.core.ws.model.ReportUsageWsModel
import com.dalrera.androidtv.myapps.R
import kotlinx.coroutines.CoroutineScope

internal class ReportUsageCoroutine(
        private val os: Os,
        private val application: Application,
        private val repository: SunRepository,
        private val tag: String,
        private val model: RTTagsWsModel,
) {
    suspend operator fun invoke(scope: CoroutineScope): DataResult<*, *> {
        // Passed as a suspend lambda rather than called here, so executeCall receives the request
        // itself and runs it.
        val call = suspend { repository.reportTagsCall(os.name, application.id, tag, model) }
        val result = CallExecutor.executeCall(call, null)
        return if (result is WsResult.Success) {
            // A successful response whose body is null is still returned as a Failure, with a
            // SunError coded "empty_body".
            result.result.body()?.let {
                DataResult.Success(it)
            } ?: DataResult.Failure(DataError.WsError(SunError("empty_body")))
        } else if (result is WsResult.FailureWithResult) {
            (repository.eventDataService() as EventRepository).storeEvent(
                    Event
                            .newBuilder()
                            .type(repository.applicationSettings.context.getString(R.string.dalrera_core_stat_type))
                            .key(repository.applicationSettings.resources.getString(R.string.dalrera_core_rt_report_usage_failure_with_result))
                            .value(result.error.exception?.javaClass?.simpleName)
                            .setTriggerRealtimeTagsUpload(false)
                            .addVerboseToKvStore("stack", Event.Builder.formatExceptionForInfoStat(result.error.exception)?.take(300))
                            .setExplicitReport(true)
                            .build()
            )

            // The stored event carries the exception's simple class name and at most 300
            // characters of its formatted stack, and is built with
            // setTriggerRealtimeTagsUpload(false) and setExplicitReport(true).
            DataResult.Failure(result.error)

        } else if (result is WsResult.Failure) {
            (repository.eventDataService() as EventRepository).storeEvent(
                    Event
                            .newBuilder()
                            .type(repository.applicationSettings.context.getString(R.string.dalrera_core_stat_type))
                            .key(repository.applicationSettings.resources.getString(R.string.dalrera_core_rt_report_usage_failure))
                            .value(result.error.exception?.javaClass?.simpleName)
                            .setTriggerRealtimeTagsUpload(false)
                            .addVerboseToKvStore("stack", Event.Builder.formatExceptionForInfoStat(result.error.exception)?.take(300))
                            .setExplicitReport(true)
                            .build()
            )

            // Same as the FailureWithResult branch apart from the event key, so the two failure
            // kinds stay distinct in stats. Unlike SunRepository.parseFailure, the error body is
            // not parsed here.
            DataResult.Failure(result.error)
        } else {
            // Reached only if WsResult has a subtype other than the three checked above.
            throw NoWhenBranchMatchedException()
        }
    }
}
