/*
 * Wraps the push-info, configuration-fetch and app-launch web calls and converts each raw WsResult
 * into a DataResult. Each request method builds a RequestTrace from a string resource and runs its
 * call through CallExecutor. It then maps success to the response body, FailureWithResult to an
 * error decoded by parseFailure, and plain Failure to the executor's own error. It hands the trace
 * and result to the event repository before returning. The service objects behind retrofitLazy and
 * sunService are created on first access by SunServiceProvider initializers that receive this
 * repository.
 */
package app.remote

import app.di.InstallReferrerSource
import app.di.LabelProvider
import app.env.AppEnvironment
import app.network.CallExecutor
import app.network.RequestTrace
import app.serialization.SerializationConfig
import com.dalrera.android.services.common.api.data.DataError
import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.common.api.data.Identity
import com.dalrera.android.services.common.api.data.InstallReferrer
import com.dalrera.android.services.common.api.data.Referrer
import com.dalrera.android.services.common.api.data.WsResult
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.internal.data.Network
import com.dalrera.android.services.core.internal.data.Os
import com.dalrera.android.services.core.internal.data.SunError
import com.dalrera.android.services.core.ws.SunService
import com.dalrera.android.services.core.ws.model.FetchConfV2WsModel
import com.dalrera.android.services.core.ws.model.PushInfoV2ApplicationWsModel
import com.dalrera.android.services.core.ws.model.PushInfoV2DeviceWsModel
import com.dalrera.android.services.core.ws.model.PushInfoV2IdentityWsModel
import com.dalrera.android.services.core.ws.model.PushInfoV2OsWsModel
import com.dalrera.android.services.core.ws.model.PushInfoV2RequestWsModel
import com.dalrera.android.services.core.ws.model.SunErrorWsModel
import com.dalrera.androidtv.myapps.R
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import org.slf4j.LoggerFactory
import okhttp3.ResponseBody
import retrofit2.Response
import service.AppServiceFactory
import events.EventRepository

private val logger = LoggerFactory.getLogger(SunRepository::class.java)

/**
 * The dependencies are internal so helpers in this package can reach them. ReportUsageCoroutine,
 * for example, reads applicationSettings and calls eventDataService().
 */
class SunRepository(
    internal val applicationSettings: AppEnvironment,
    internal val servicesCoreCallback: InstallReferrerSource,
    internal val securityToken: LabelProvider,
    internal val eventDataService: AppServiceFactory
) {

    internal val dispatcherIO: CoroutineContext = Dispatchers.IO

    // Kotlin's default lazy mode is synchronized, so each initializer runs at most once, even if
    // several threads touch the value first at the same time.
    internal val retrofitLazy = lazy(SunServiceProvider(this, 0))

    private val sunServiceLazy = lazy(SunServiceProvider(this, 1))

    // The lazy value is cast on every access, so the provider must produce a SunService or this
    // getter throws ClassCastException.
    internal val sunService: SunService
        get() = sunServiceLazy.value as SunService

    // Returns Success with the response body, or a Failure. When the server answered with an error
    // response, the Failure's error comes from parseFailure; otherwise it is the executor's own
    // error. In every case the outcome is reported to the event repository under the push-info
    // trace before it is returned.
    suspend fun sendPushInfo(device: Device, os: Os, application: Application, identities: List<Identity>, requestUserNotification: Boolean): DataResult<Unit, DataError> {
        val tag = RequestTrace(applicationSettings.context.getString(R.string.dalrera_core_tag_push_info_v2))

        val dataResult = CallExecutor.executeCall({ pushInfoCall(os, application, device, identities, requestUserNotification) }, tag)

        val result = if (dataResult is WsResult.Success) {
            // A null body on success becomes a Failure with the code "empty_body" rather than a
            // Success.
            dataResult.result.body()?.let {
                DataResult.Success(it)
            } ?: DataResult.Failure(DataError.WsError(SunError("empty_body")))
        } else {
            if (dataResult is WsResult.FailureWithResult) {
                parseFailure(dataResult)
            } else if (dataResult is WsResult.Failure) {
                DataResult.Failure(dataResult.error)
            } else {
                throw NoWhenBranchMatchedException()
            }
        }

        (eventDataService() as EventRepository).onReportResult(tag, result)

        return result
    }

    // Same flow as sendPushInfo, except that the success value is the decoded FetchConfV2WsModel
    // body, which callers use as the fetched configuration.
    internal suspend fun fetchConf(device: Device, os: Os, application: Application, network: Network): DataResult<FetchConfV2WsModel, DataError> {
        val tag = RequestTrace(applicationSettings.context.getString(R.string.dalrera_core_tag_fetch_conf_v2))

        val dataResult = CallExecutor.executeCall({ fetchConfCall(os, application, device, network) }, tag)

        val result = if (dataResult is WsResult.Success) {
            dataResult.result.body()?.let {
                DataResult.Success(it)
            } ?: DataResult.Failure(DataError.WsError(SunError("empty_body")))
        } else {
            if (dataResult is WsResult.FailureWithResult) {
                parseFailure(dataResult)
            } else if (dataResult is WsResult.Failure) {
                DataResult.Failure(dataResult.error)
            } else {
                throw NoWhenBranchMatchedException()
            }
        }

        (eventDataService() as EventRepository).onReportResult(tag, result)

        return result
    }

    // Same flow as sendPushInfo, for removing the push registration identified by pushInfoId. The
    // reason string is forwarded unchanged to deletePushInfoCall.
    suspend fun deletePushInfo(pushInfoId: String, application: Application, reason: String): DataResult<Unit, DataError> {
        val tag = RequestTrace(applicationSettings.context.getString(R.string.dalrera_core_tag_delete_push_info_v2))

        val dataResult = CallExecutor.executeCall({ deletePushInfoCall(pushInfoId, application, reason) }, tag)

        val result = if (dataResult is WsResult.Success) {
            dataResult.result.body()?.let {
                DataResult.Success(it)
            } ?: DataResult.Failure(DataError.WsError(SunError("empty_body")))
        } else {
            if (dataResult is WsResult.FailureWithResult) {
                parseFailure(dataResult)
            } else if (dataResult is WsResult.Failure) {
                DataResult.Failure(dataResult.error)
            } else {
                throw NoWhenBranchMatchedException()
            }
        }

        (eventDataService() as EventRepository).onReportResult(tag, result)
        return result
    }

    // Same flow as sendPushInfo, with request building delegated to AppLaunchTask. The nullable
    // advertising identifier and install referrer are passed through as they are.
    internal suspend fun reportAppLaunch(device: Device, os: Os, application: Application, network: Network, advertisingIdentifier: Referrer?, installReferrer: InstallReferrer?): DataResult<Unit, DataError> {
        val tag = RequestTrace(applicationSettings.context.getString(R.string.dalrera_core_tag_app_launch_v2))

        val dataResult = CallExecutor.executeCall({
            // The task is constructed inside the lambda, so a new AppLaunchTask is built each time
            // CallExecutor invokes the call.
            AppLaunchTask(installReferrer, advertisingIdentifier, application, device, network, os, this).appLaunch()
        }, tag)

        val result = if (dataResult is WsResult.Success) {
            dataResult.result.body()?.let {
                DataResult.Success(it)
            } ?: DataResult.Failure(DataError.WsError(SunError("empty_body")))
        } else {
            if (dataResult is WsResult.FailureWithResult) {
                parseFailure(dataResult)
            } else if (dataResult is WsResult.Failure) {
                DataResult.Failure(dataResult.error)
            } else {
                throw NoWhenBranchMatchedException()
            }
        }

        (eventDataService() as EventRepository).onReportResult(tag, result)

        return result
    }

    // Decodes the server's error body into a SunError that keeps the code and message. For
    // example, a body decoding to code c and message m yields WsError(SunError(code = c, message =
    // m)). A response without an error body gives "empty_body".
    internal fun parseFailure(resultWithFailure: WsResult.FailureWithResult<*, *>): DataResult.Failure<DataError> {
        return try {
            val response = resultWithFailure.result as Response<*>
            val errorBody: ResponseBody? = response.errorBody()
            if (errorBody != null) {
                // ResponseBody.string() reads and closes the stream, so the error body can be
                // consumed only once. Decoding uses the shared SerializationConfig.json settings.
                val wsError: SunErrorWsModel = SerializationConfig.json.decodeFromString(SunErrorWsModel.serializer(), errorBody.string())
                DataResult.Failure(DataError.WsError(SunError(code = wsError.code, message = wsError.message)))
            } else {
                DataResult.Failure(DataError.WsError(SunError("empty_body")))
            }
        } catch (ignored: Exception) {
            // Any exception above lands here, such as a result that is not a Retrofit Response or
            // JSON that does not match SunErrorWsModel. In that case the executor's original error
            // is returned instead.
            DataResult.Failure(resultWithFailure.error as DataError)
        }
    }

    // Maps the domain objects onto the push-info request model. A null application versionName,
    // device name or os versionName becomes an empty string. Every identity is sent with
    // targetedPushConsent set to true.
    internal suspend fun buildPushInfoRequest(device: Device, os: Os, application: Application, identities: List<Identity>, requestUserNotification: Boolean): PushInfoV2RequestWsModel {
        return PushInfoV2RequestWsModel(
            application = PushInfoV2ApplicationWsModel(
                id = application.id,
                versionName = application.versionName ?: "",
                pushConnector = application.pushConnector,
                pushToken = application.pushToken,
            ),
            device = PushInfoV2DeviceWsModel(
                id = device.id,
                name = device.name ?: ""
            ),
            os = PushInfoV2OsWsModel(
                name = os.name,
                versionName = os.versionName ?: "",
            ),
            applicationIdentities = identities.map { PushInfoV2IdentityWsModel(identity = it, targetedPushConsent = true) }
        )
    }
}
