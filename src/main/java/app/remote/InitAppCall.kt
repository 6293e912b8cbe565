/*
 * Builds and sends the app initialization request. One body bundles a timestamp, device, OS,
 * application, network and optional referrer data, and the raw response goes back to initAppFlow,
 * which unwraps it.
 */
package app.remote

import auth.authorizationHeader
import com.dalrera.android.services.common.api.data.InstallReferrer
import com.dalrera.android.services.common.api.data.Referrer
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.internal.data.Network
import com.dalrera.android.services.core.internal.data.Os
import com.dalrera.android.services.core.ws.model.ApplicationWsModel
import com.dalrera.android.services.core.ws.model.DeviceWsModel
import com.dalrera.android.services.core.ws.model.InitAppRequestWsModel
import com.dalrera.android.services.core.ws.model.InitAppWsModel
import com.dalrera.android.services.core.ws.model.InstallReferrerWsModel
import com.dalrera.android.services.core.ws.model.NetworkWsModel
import com.dalrera.android.services.core.ws.model.OsWsModel
import com.dalrera.android.services.core.ws.model.ReferrerWsModel
import retrofit2.Response
import service.DateUtils

/**
 * The timestamp is read from the clock when the request model is built, not taken from any
 * argument.
 */
internal suspend fun SunRepository.initAppCall(
    device: Device,
    os: Os,
    application: Application,
    network: Network,
    referrer: Referrer?,
    installReferrer: InstallReferrer?
): Response<InitAppWsModel> = sunService.fetchInitApp(
    authorizationHeader(securityToken.primaryLabel, securityToken.secondaryLabel),
    InitAppRequestWsModel(
        DateUtils.formatCompact(System.currentTimeMillis()),
        DeviceWsModel(device),
        OsWsModel(os),
        ApplicationWsModel(application),
        NetworkWsModel(network),
        referrer?.let {
            // A null referrer leaves this field null instead of producing an empty model; only the
            // type value, source and detail are carried over.
            ReferrerWsModel(it.typeValue, it.source, it.detail)
        },
        installReferrer?.let {
            // The install referrer works the same way and carries only its source and detail.
            InstallReferrerWsModel(it.source, it.detail)
        }
    )
)
