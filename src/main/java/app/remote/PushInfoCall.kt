package app.remote

import auth.authorizationHeader
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.internal.data.Os
import retrofit2.Response

/**
 * os.name and application.id are passed directly and also feed buildPushInfoRequest.
 * triggerRefresh only reaches the request body.
 */
internal suspend fun SunRepository.pushInfoCall(
    os: Os,
    application: Application,
    device: Device,
    pushes: List<PushInfo>,
    triggerRefresh: Boolean
): Response<PushInfoWsModel> = sunService.pushInfoV2(
    authorizationHeader(securityToken.login, securityToken.password),
    os.name,
    application.id,
    buildPushInfoRequest(device, os, application, pushes, triggerRefresh)
)
