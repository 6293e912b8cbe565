package app.entity

/**
 * The last result of one back-end call (a row of the WsResult table): success, the error's type, code and
 * message on failure, the server's timestamp and the local time of the result.
 */
data class WsResultEntity(
    val wsResultId: WsResultId,
    val success: Boolean,
    val errorType: Int?,
    val serverTs: String?,
    val localTs: Long,
    val errorCode: Int?,
    val errorMessage: String?
)
