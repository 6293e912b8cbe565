package app.network

import com.dalrera.android.services.common.api.data.DataError
import com.dalrera.android.services.common.api.data.WsResult
import org.slf4j.LoggerFactory
import retrofit2.Response
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

// Builds a human-readable description of an inner error result, including
// a server status code when one was captured during the request.
internal object CallExecutor {

    const val ERROR_FLAGS = 0

    private val logger = LoggerFactory.getLogger("AnalyticsHelper")

    /**
     * Only an ApiError whose includeHttpError() is true gets the status code captured in the
     * trace as a prefix, e.g. "404:" followed by its value. Without a trace or a captured code,
     * the bare value is returned.
     */
    fun describeError(innerError: Any, trace: RequestTrace?) = when (innerError) {
        is ApiError -> {
            val serverStatusCode = trace?.statusCode?.takeIf { innerError.includeHttpError() }
            if (serverStatusCode != null) "$serverStatusCode:${innerError.toErrorValue()}"
            else innerError.toErrorValue()
        }
        else -> "$innerError"
    }

    // Executes a network call, capturing the HTTP status code for analytics
    suspend fun <T> executeCall(call: suspend () -> Response<T>, nextProvider: RequestTrace?) = try {
        // The status code is captured before the success check, so the trace records it for error
        // responses as well.
        call().also { nextProvider?.captureStatusCode(it) }.let {
            if (it.isSuccessful) {
                WsResult.Success(it)
            } else {
                WsResult.FailureWithResult(it, DataError.HttpError(it.code()))
            }
        }
    } catch (e: IOException) {
        // IOException must be caught before Exception, or transport failures would lose their
        // NetworkError mapping.
        WsResult.Failure(DataError.NetworkError(e))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        WsResult.Failure(DataError(e))
    }
}
