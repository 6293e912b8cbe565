/*
 * Runs the init-app call under a request trace, turns the wire result into a DataResult, then
 * reports that result against the trace before returning it. Trace creation, the call and the
 * report happen in that order within a single invocation, so the report always sees the final
 * mapped result.
 */
package app.remote

import com.dalrera.android.services.core.internal.data.SunError
import events.EventRepository
import com.dalrera.android.services.common.api.data.DataError
import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.common.api.data.InstallReferrer
import com.dalrera.android.services.common.api.data.Referrer
import com.dalrera.android.services.common.api.data.WsResult
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.internal.data.Network
import com.dalrera.android.services.core.internal.data.Os
import com.dalrera.android.services.core.ws.model.InitAppWsModel
import com.dalrera.androidtv.myapps.R
import app.network.CallExecutor
import app.network.RequestTrace

internal suspend fun SunRepository.initAppFlow(
    referrer: Referrer?,
    device: Device,
    os: Os,
    application: Application,
    network: Network,
    installReferrer: InstallReferrer?
): DataResult<InitAppWsModel, DataError> {
    // The trace name comes from a string resource, so it needs the application context.
    val ratTrace = RequestTrace(applicationSettings.context.getString(R.string.dalrera_core_tag_initapp))
    // The referrer type is recorded on the trace only when a referrer exists.
    if (referrer != null) {
        ratTrace.putParam("referrer", referrer.typeValue)
    }
    val result = when (val wsResult = CallExecutor.executeCall(
        call = { initAppCall(device, os, application, network, referrer, installReferrer) },
        nextProvider = ratTrace
    )) {
        is WsResult.Success -> wsResult.result.body()?.let {
            // A successful response with a null body still becomes a failure carrying the
            // empty_body error.
            DataResult.Success(it)
        } ?: DataResult.Failure(DataError.WsError(SunError("empty_body")))
        is WsResult.FailureWithResult -> DataResult.Failure(wsResult.error)
        is WsResult.Failure -> DataResult.Failure(wsResult.error)
    }
    (eventDataService() as EventRepository).onReportResult(ratTrace, result)
    // The result is returned unchanged after the report, whether it is a success or a failure.
    return result
}
