/*
 * Requests remote configuration for the current app, device, network and OS, and returns the raw
 * Retrofit response without unwrapping its body.
 */
package app.remote

import com.dalrera.android.services.core.ws.model.FetchConfV2WsModel
import auth.authorizationHeader
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.internal.data.Network
import com.dalrera.android.services.core.internal.data.Os
import com.dalrera.android.services.core.ws.model.FetchConfV2ApplicationWsModel
import com.dalrera.android.services.core.ws.model.FetchConfV2DeviceWsModel
import com.dalrera.android.services.core.ws.model.FetchConfV2RequestWsModel
import com.dalrera.android.services.core.ws.model.NetworkWsModel
import com.dalrera.android.services.core.ws.model.OsWsModel
import retrofit2.Response

/**
 * The OS name and application id are sent both as separate arguments and inside the request body.
 * A null versionName is sent as an empty string, so the application model always gets a non-null
 * value.
 */
internal suspend fun SunRepository.fetchConfCall(
    os: Os,
    application: Application,
    device: Device,
    network: Network
): Response<FetchConfV2WsModel> = sunService.fetchConfV2(
    authorizationHeader(securityToken.primaryLabel, securityToken.secondaryLabel),
    os.name,
    application.id,
    FetchConfV2RequestWsModel(
        FetchConfV2ApplicationWsModel(application.id, application.versionCode, application.versionName ?: ""),
        FetchConfV2DeviceWsModel(device.id, device.name, device.manufacturer),
        NetworkWsModel(network),
        OsWsModel(os)
    )
)
