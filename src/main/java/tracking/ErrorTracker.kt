package tracking

import app.network.RequestTrace
import authent.model.AscError
import com.dalrera.android.services.authent.ws.asc.AscErrorResponseWsModel
import com.dalrera.android.services.authent.ws.asc.AscErrorType
import com.dalrera.android.services.common.api.data.DataError
import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.common.api.data.WsResult
import com.google.gson.Gson
import retrofit2.Response

/**
 * Turns the account service's error answer ({"erreur": {"code", "message"}}) into its [AscError]:
 * an unknown login (HTTP 404) is BAD_LOGIN, the others OTHER; the code goes in the trace too.
 */
internal object ErrorTracker {
    fun captureFailure(result: WsResult.FailureWithResult<*, *>, trace: RequestTrace): DataResult<Any, DataError> {
        val response = result.result as Response<*>
        val error = try {
            Gson().fromJson(response.errorBody()?.string(), AscErrorResponseWsModel::class.java)?.ascErrorWsModel
        } catch (e: Exception) {
            null
        }
        error?.code?.let { trace.putParam("error_code", it) }
        val type = if (response.code() == 404) AscErrorType.BAD_LOGIN else AscErrorType.OTHER
        return DataResult.Failure(DataError.WsError(AscError(type, error?.code)))
    }
}
