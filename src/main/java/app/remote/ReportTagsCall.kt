package app.remote

import auth.authorizationHeader
import com.dalrera.android.services.core.ws.model.RTTagsWsModel
import retrofit2.Response

/**
 * The identifiers are forwarded unchanged and in this order. The body is Unit.
 */
internal suspend fun SunRepository.reportTagsCall(
    deviceId: String,
    appId: String,
    userId: String,
    tags: RTTagsWsModel
): Response<Unit> = sunService.reportTags(
    authorizationHeader(securityToken.login, securityToken.password),
    deviceId, appId, userId, tags
)
