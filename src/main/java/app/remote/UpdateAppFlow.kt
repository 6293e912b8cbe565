/*
 * Runs the update-app call under a request trace, maps the wire result to a DataResult, and
 * reports it to the event repository before returning. It follows the same steps as initAppFlow
 * but has no referrer parameter.
 */
package app.remote

import com.dalrera.android.services.core.internal.data.SunError
import events.EventRepository
import com.dalrera.android.services.common.api.data.DataError
import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.common.api.data.Identity
import com.dalrera.android.services.common.api.data.WsResult
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.internal.data.Network
import com.dalrera.android.services.core.internal.data.Os
import com.dalrera.android.services.core.ws.model.UpdateAppWsModel
import com.dalrera.androidtv.myapps.R
import app.network.CallExecutor
import app.network.RequestTrace

internal suspend fun SunRepository.updateAppFlow(
    device: Device,
    os: Os,
    application: Application,
    network: Network,
    identities: List<Identity>?
): DataResult<UpdateAppWsModel, DataError> {
    // The trace is named from a string resource, read through the application context.
    val ratTrace = RequestTrace(applicationSettings.context.getString(R.string.dalrera_core_tag_updateapp))
    // The call is handed to the executor as a lambda rather than invoked here, with the trace
    // passed as nextProvider.
    val result = when (val wsResult = CallExecutor.executeCall(
        call = { updateAppCall(device, os, application, network, identities) },
        nextProvider = ratTrace
    )) {
        is WsResult.Success -> wsResult.result.body()?.let {
            // A null body on a successful response becomes an empty_body failure, and both failure
            // kinds pass their error through unchanged.
            DataResult.Success(it)
        } ?: DataResult.Failure(DataError.WsError(SunError("empty_body")))
        is WsResult.FailureWithResult -> DataResult.Failure(wsResult.error)
        is WsResult.Failure -> DataResult.Failure(wsResult.error)
    }

    (eventDataService() as EventRepository).onReportResult(ratTrace, result)

    return result
}
