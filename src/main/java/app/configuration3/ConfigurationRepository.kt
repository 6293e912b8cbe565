/*
 * Fetches a configuration over HTTP and turns the outcome into a DataResult. The Retrofit client
 * and endpoint are built lazily from the base URI on first use. FetchConfiguration calls endPoint
 * with the request path, and fetchConfiguration runs it through CallExecutor, maps the WsResult,
 * and reports the result through resultStore before returning it.
 */
package app.configuration3

import app.di.UpdateChecker
import app.network.RequestTrace
import app.network.CallExecutor
import org.slf4j.LoggerFactory
import app.serialization.SerializationConfig
import com.dalrera.android.services.common.api.data.DataError
import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.common.api.data.WsResult
import com.dalrera.androidtv.appsUpdateManager.repository.configuration.webservice.GetConfigurationEndPoint
import com.dalrera.androidtv.appsUpdateManager.repository.configuration.webservice.model.ConfigWsError
import retrofit2.Retrofit

class ConfigurationRepository(
    val webServiceConfiguration: ConfigurationWsConfig,
    val resultStore: UpdateChecker,
) {

    companion object {
        private val logger = LoggerFactory.getLogger(ConfigurationRepository::class.java)
    }

    /**
     * An HTTP success whose body is null counts as a failure with the "empty_body" error; both
     * failure kinds pass their error through unchanged.
     */
    suspend fun fetchConfiguration(requestTrace: RequestTrace, fetch: FetchConfiguration) =
        when (val wsResult = CallExecutor.executeCall(fetch, requestTrace)) {
            is WsResult.Success -> {
                val body = wsResult.result.body()
                if (body != null) {
                    DataResult.Success(body)
                } else {
                    DataResult.Failure(DataError.WsError(ConfigWsError.GenericError("empty_body")))
                }
            }
            is WsResult.FailureWithResult -> DataResult.Failure(wsResult.error)
            is WsResult.Failure -> DataResult.Failure(wsResult.error)
        }
            .run {
                // Every outcome, success or failure, is reported, and the same result object is
                // then returned.
                resultStore.components.provideCustomDataReporter().onReportResult(requestTrace, this)
                this
            }



    val lazyClient = lazy {
        Retrofit.Builder()
            .baseUrl(webServiceConfiguration.baseUri.toString())
            .addConverterFactory(SerializationConfig.converterFactory())
            .build()
    }

    /**
     * Creating the endpoint forces the client, so the base URI is read at that moment and not at
     * construction.
     */
    val endPoint = lazy {
        lazyClient.value.create(
            GetConfigurationEndPoint::class.java,
        )
    }
}
