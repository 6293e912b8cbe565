/*
 * Deletes push info for an info id, application and channel through sunService and returns the raw
 * Retrofit response.
 */
package app.remote

import auth.authorizationHeader
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.ws.SunService
import retrofit2.Response

/**
 * The authorization header is built from both security token labels on each call.
 */
internal suspend fun SunRepository.deletePushInfoCall(
    infoId: String,
    application: Application,
    channel: String
): Response<Unit> = sunService
    .deletePushInfoV2(
        authorizationHeader(securityToken.primaryLabel, securityToken.secondaryLabel),
        infoId,
        application.id,
        channel
    )
