/*
 * Reports tags for a device through sunService, taking plain string identifiers rather than the
 * domain models the other calls use.
 */
package app.remote

import com.dalrera.android.services.core.ws.model.ReportUsageWsModel
import auth.authorizationHeader
import com.dalrera.android.services.core.ws.model.RTTagsWsModel
import retrofit2.Response

internal suspend fun SunRepository.reportTagsCall(
    os: String,
    appId: String,
    deviceId: String,
    tags: RTTagsWsModel
): Response<ReportUsageWsModel> = sunService.reportTags(
    authorizationHeader(securityToken.primaryLabel, securityToken.secondaryLabel),
    os, appId, deviceId, tags
)
