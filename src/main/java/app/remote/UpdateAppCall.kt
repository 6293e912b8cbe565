/*
 * Builds and sends the app update request with a timestamp taken at build time, device, OS,
 * application, network and the identity list. The raw response is returned for updateAppFlow to
 * unwrap.
 */
package app.remote

import auth.authorizationHeader
import com.dalrera.android.services.common.api.data.Identity
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.internal.data.Network
import com.dalrera.android.services.core.internal.data.Os
import com.dalrera.android.services.core.ws.model.ApplicationWsModel
import com.dalrera.android.services.core.ws.model.DeviceWsModel
import com.dalrera.android.services.core.ws.model.IdentitiesWsModel
import com.dalrera.android.services.core.ws.model.IdentityWsModel
import com.dalrera.android.services.core.ws.model.NetworkWsModel
import com.dalrera.android.services.core.ws.model.OsWsModel
import com.dalrera.android.services.core.ws.model.UpdateAppRequestWsModel
import com.dalrera.android.services.core.ws.model.UpdateAppWsModel
import retrofit2.Response
import service.DateUtils

/**
 * Unlike initAppCall, this request carries identities and no referrers. A null identity list is
 * sent as an empty list, so the body always has that field, and each Identity is wrapped in its
 * own IdentityWsModel.
 */
internal suspend fun SunRepository.updateAppCall(
    device: Device,
    os: Os,
    application: Application,
    network: Network,
    identities: List<Identity>?
): Response<UpdateAppWsModel> = sunService.fetchUpdateApp(
    authorizationHeader(securityToken.primaryLabel, securityToken.secondaryLabel),
    UpdateAppRequestWsModel(
        DateUtils.formatCompact(System.currentTimeMillis()),
        DeviceWsModel(device),
        OsWsModel(os),
        ApplicationWsModel(application),
        NetworkWsModel(network),
        IdentitiesWsModel(identities?.map { IdentityWsModel(it) } ?: emptyList())
    )
)
