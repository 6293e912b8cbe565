/*
 * Sends push registration info for a device and its identities, and returns the raw Retrofit
 * response.
 */
package app.remote

import com.dalrera.android.services.common.api.data.Identity
import auth.authorizationHeader
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.internal.data.Os
import retrofit2.Response

/**
 * buildPushInfoRequest assembles the body, and the OS name and application id are also passed as
 * separate arguments.
 */
internal suspend fun SunRepository.pushInfoCall(
    os: Os,
    application: Application,
    device: Device,
    identities: List<Identity>,
    triggerRefresh: Boolean
): Response<Unit> = sunService.pushInfoV2(
    authorizationHeader(securityToken.primaryLabel, securityToken.secondaryLabel),
    os.name,
    application.id,
    buildPushInfoRequest(device, os, application, identities, triggerRefresh)
)
