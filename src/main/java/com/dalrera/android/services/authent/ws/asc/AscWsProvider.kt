/*
 * Checks a login against the ASC web service through a Retrofit client that is built lazily and
 * called on an IO dispatcher. verifyLogin reads a KPI label from app resources and builds a trace
 * that carries the login. It runs the call through CallExecutor, maps the outcome to a DataResult,
 * and then reports the trace through the authentication callback. The base URL and converter are
 * read from the config on first use.
 */
package com.dalrera.android.services.authent.ws.asc

import androidx.annotation.WorkerThread
import app.network.CallExecutor
import app.network.RequestTrace
import authent.model.AscError
import authentication.AuthenticationCallback
import authentication.AuthenticationConfig
import com.dalrera.android.services.common.api.data.DataError
import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.common.api.data.WsResult
import com.dalrera.androidtv.myapps.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import tracking.ErrorTracker
import kotlin.coroutines.CoroutineContext

/**
 * The dispatcher parameter decides where verifyLogin runs; it defaults to Dispatchers.IO.
 */
internal class AscWsProvider(
    private var authenticationConfig: AuthenticationConfig,
    private var authenticationCallback: AuthenticationCallback,
    private val dispatcherIO: CoroutineContext = Dispatchers.IO
) {

    private val retrofit: Retrofit by lazy {
        // Retrofit rejects a base URL that does not end in "/", so one is appended to the
        // configured URL.
        Retrofit.Builder()
            .baseUrl(authenticationConfig.apiConsumerUrl + "/")
            .addConverterFactory(authenticationConfig.converterFactory)
            .build()
    }

    private val ascWebService: AscWebService by lazy {
        retrofit.create(AscWebService::class.java)
    }

    private fun createCasApplicationValue(): String = authenticationConfig.appId

    private fun getKpiForAscEndMode(stringResource: Int): String {
        return authenticationConfig.appCtx.getString(stringResource)
    }

    /**
     * Verify [login] against ASC
     *
     * @param login the login to verify
     * @param apiConsumer optional API consumer sent with the request
     *
     * @return [DataResult.Success] with a boolean,
     *        [DataResult.Failure] if network error, internal error or Api error is encountered
     */
    @WorkerThread
    suspend fun verifyLogin(login: String, apiConsumer: String? = null): DataResult<Any, DataError> =
        withContext(dispatcherIO) {
            val kpi = getKpiForAscEndMode(R.string.dalrera_authent_tag_verifier_login)

            val traceContext = RequestTrace(kpi).apply {
                putParam(KV_LOGIN, login)
            }

            // CallExecutor receives the trace together with the call, so the call's outcome can be
            // recorded on it before the KPI is reported.
            val result = CallExecutor.executeCall({
                ascWebService.verifyLogin(createCasApplicationValue(), login, apiConsumer)
            }, traceContext)

            // Any WsResult.Success becomes DataResult.Success. Failures that carry a result are
            // passed with the trace to ErrorTracker.captureFailure, which produces the result.
            // Plain failures keep their error.
            val dataResult: DataResult<Any, DataError> = when (result) {
                is WsResult.Success -> {
                    // Only the first two codes give true. Any other code, a missing body, or a
                    // null response or code gives Success(false).
                    when (result.result.body()?.response?.code) {
                        "V_F_S", "V_F_R" -> DataResult.Success(true)
                        "V_NF_S", "V_NF_R", "L_S", "L_R" -> DataResult.Success(false)
                        else -> DataResult.Success(false)
                    }
                }
                is WsResult.FailureWithResult -> ErrorTracker.captureFailure(result, traceContext)
                is WsResult.Failure -> DataResult.Failure(result.error)
            }

            // This runs after mapping for success and failure alike, so every call reports its
            // trace exactly once.
            authenticationCallback.reportKpi(traceContext)
            dataResult
        }

    companion object {
        private val LOGGER = LoggerFactory.getLogger(AscWsProvider::class.java)

        private const val KV_LOGIN = "login"

    }
}
