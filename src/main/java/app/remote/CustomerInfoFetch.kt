/*
 * Fetches customer info for this app and device in one guarded call. A RequestTrace named by a
 * string resource is passed to CallExecutor.executeCall, which records the response status code on
 * it. The WsResult is then mapped to a DataResult. Every outcome, success or failure, is reported
 * to the event repository with that same trace before it is returned.
 */
package app.remote

import events.EventRepository
import app.network.CallExecutor
import app.network.RequestTrace
import com.dalrera.android.services.common.api.data.DataError
import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.common.api.data.Identity
import com.dalrera.android.services.common.api.data.WsResult
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.internal.data.Network
import com.dalrera.android.services.core.internal.data.Os
import com.dalrera.android.services.core.internal.data.SunError
import com.dalrera.android.services.core.ws.model.CustomerInfoV2ApplicationIdentityWsModel
import com.dalrera.android.services.core.ws.model.CustomerInfoV2ApplicationWsModel
import com.dalrera.android.services.core.ws.model.CustomerInfoV2DeviceWsModel
import com.dalrera.android.services.core.ws.model.CustomerInfoV2RequestWsModel
import com.dalrera.android.services.core.ws.model.NetworkWsModel
import com.dalrera.android.services.core.ws.model.OsWsModel
import com.dalrera.androidtv.myapps.R
import auth.authorizationHeader

internal class CustomerInfoFetch(
    private val application: Application,
    private val device: Device,
    private val network: Network,
    private val os: Os,
    private val owner: SunRepository,
    private val identities: List<Identity>?
) {

    suspend fun fetch(): DataResult<Unit, DataError> {

        val context = owner.applicationSettings.context

        // The trace must exist before the call so executeCall can store the status code on it, and
        // the same object is reported afterwards.
        val nextProvider = RequestTrace(context.getString(R.string.dalrera_core_tag_customer_info_v2))
        // executeCall records the status code even on non-2xx responses. An IOException becomes
        // NetworkError, other exceptions become a generic DataError, and cancellation is rethrown.
        val result = CallExecutor.executeCall({
            // A null device id is sent as "", a null versionName as "", and a null identities list
            // as an empty list, so these request fields are never null.
            owner.sunService.customerInfoV2(
                authorizationHeader(owner.securityToken.primaryLabel, owner.securityToken.secondaryLabel),
                os.name,
                application.id,
                CustomerInfoV2RequestWsModel(
                    CustomerInfoV2ApplicationWsModel(
                        application.id,
                        application.versionCode,
                        application.versionName ?: ""
                    ),
                    CustomerInfoV2DeviceWsModel(
                        device.id ?: "",
                        device.name,
                        device.manufacturer
                    ),
                    NetworkWsModel(
                        network
                    ),
                    OsWsModel(
                        os
                    ),
                    identities?.map { CustomerInfoV2ApplicationIdentityWsModel(it) } ?: emptyList()
                )
            )
        }, nextProvider)
        // apply reports the value of the when expression and then returns it unchanged.
        return when (result) {
            is WsResult.Success -> {
                // An empty body is reported as a WS error
                val body = result.result.body()
                // A 2xx response with a null body still fails, with a WsError whose SunError holds
                // "empty_body".
                if (body != null) DataResult.Success(body)
                else DataResult.Failure(DataError.WsError(SunError("empty_body")))
            }
            is WsResult.FailureWithResult -> {
                // Non-2xx responses are turned into a result by owner.parseFailure, which gets the
                // whole FailureWithResult, response included.
                owner.parseFailure(result)
            }
            is WsResult.Failure -> {
                // Network and other exception errors are passed through unchanged.
                DataResult.Failure(result.error)
            }
        }.apply {
            (owner.eventDataService() as EventRepository).onReportResult(nextProvider, this)
        }
    }
}
