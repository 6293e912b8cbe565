/*
 * Registers use of this app on this device through SunUseAppService. Missing data fails early.
 * Otherwise the call runs through CallExecutor.executeCall with a RequestTrace named by a string
 * resource, and the outcome is mapped to a DataResult. That result is reported to the event
 * repository with the trace and then returned.
 */
package app.remote

import events.EventRepository
import app.network.CallExecutor
import app.network.RequestTrace
import com.dalrera.android.services.common.api.data.DataError
import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.common.api.data.WsResult
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.ws.SunUseAppService
import com.dalrera.androidtv.myapps.R
import auth.authorizationHeader

internal class UseAppRegistrar(
    private val application: Application,
    private val device: Device,
    private val owner: SunContext
) {

    suspend fun register(): DataResult<*, *> {

        // A null versionName or device id fails with AppError before any request; no trace is made
        // and nothing is reported.
        if (application.versionName == null || device.id == null) {
            return DataResult.Failure(DataError.AppError(Unit))
        }

        val resources = owner.settings.resources

        val trace = RequestTrace(resources.getString(R.string.dalrera_core_tag_useapp))
        val result = CallExecutor.executeCall({
            (owner.sunServiceLazy.value as SunUseAppService).fetchUseApp(
                authorizationHeader(owner.securityToken.primaryLabel, owner.securityToken.secondaryLabel),
                application.id,
                application.versionName,
                device.id ?: ""
            )
        }, trace)
        // Success keeps no response data. Both failure kinds keep only their DataError, so a
        // non-2xx response yields HttpError with its status code instead of being parsed.
        val dataResult = when (result) {
            is WsResult.Success -> DataResult.Success(Unit)
            is WsResult.FailureWithResult -> DataResult.Failure(result.error)
            is WsResult.Failure -> DataResult.Failure(result.error)
        }
        (owner.eventDataService() as EventRepository).onReportResult(trace, dataResult)
        return dataResult
    }
}
