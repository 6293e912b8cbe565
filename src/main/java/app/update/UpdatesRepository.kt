/*
 * Fetches the app update list from a web service. The provider supplies a partial URL, and the
 * call runs on the IO dispatcher through CallExecutor under a named trace. The Retrofit endpoint
 * is built once, from the configured base URI and the provider's HTTP client. Each web-service
 * outcome is mapped to a DataResult and reported with its trace before it is returned.
 */
package app.update

import app.di.UpdateChecker
import org.slf4j.LoggerFactory
import app.network.CallExecutor
import app.network.RequestTrace
import app.serialization.SerializationConfig
import com.dalrera.android.services.common.api.data.DataError
import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.common.api.data.WsResult
import com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.GetUpdatesEndPoint
import com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.AppsUpdateWsError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.UpdateWsModel
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class UpdatesRepository(updatesWsConfig: UpdatesWsConfig, private val networkProvider: UpdateChecker) {

    private val updatesEndPoint: GetUpdatesEndPoint = Retrofit.Builder()
        .baseUrl(updatesWsConfig.baseUri.toString())
        .client(networkProvider.components.apiService.value as OkHttpClient)
        .addConverterFactory(SerializationConfig.converterFactory())
        .build()
        .create(GetUpdatesEndPoint::class.java)

    suspend fun fetchConfigUrl(): DataResult<List<UpdateWsModel>, DataError> {
        // A null partial URL skips the network call and the report and returns the app error
        // below.
        val partialUrl = networkProvider.getUpdateInfo()
        return if (partialUrl != null) {
            val trace = RequestTrace("cdn_app_updates_config")
            withContext(Dispatchers.IO) {
                val result = CallExecutor.executeCall({ updatesEndPoint.getUpdates(partialUrl) }, trace)
                val mapped = when (result) {
                    is WsResult.Success -> {
                        // A successful response can still have no body. That case becomes a
                        // failure with the "empty_body" error instead of a success.
                        val body = result.result.body()
                        if (body == null)
                            DataResult.Failure(DataError.WsError(AppsUpdateWsError.GenericError("empty_body")))
                        else
                            DataResult.Success(body)
                    }
                    is WsResult.FailureWithResult -> DataResult.Failure(result.error)
                    is WsResult.Failure           -> DataResult.Failure(result.error)
                }
                // Success and failure are both reported, but only when a request was made.
                networkProvider.components.provideCustomDataReporter().onReportResult(trace, mapped)
                mapped
            }
        } else {
            DataResult.Failure(DataError.AppError(AppsUpdateWsError.GenericError("Can't retrieve configuration uri")))
        }
    }

    companion object {
        private val LOGGER = LoggerFactory.getLogger(UpdatesRepository::class.java)
    }
}
