/*
 * Sends one app-launch request through the owner's sunService. The request is built from the
 * application, device, network and OS data plus the optional referrer and install-referrer data.
 * The authorization header comes from the owner's security token labels. The service result is
 * returned as is: no RequestTrace is made and nothing is reported.
 */
package app.remote

import com.dalrera.android.services.common.api.data.InstallReferrer
import com.dalrera.android.services.common.api.data.Referrer
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.internal.data.Network
import com.dalrera.android.services.core.internal.data.Os
import com.dalrera.android.services.core.ws.model.AppLaunchV2ApplicationWsModel
import com.dalrera.android.services.core.ws.model.AppLaunchV2DeviceWsModel
import com.dalrera.android.services.core.ws.model.AppLaunchV2RequestWsModel
import com.dalrera.android.services.core.ws.model.InstallReferrerWsModel
import com.dalrera.android.services.core.ws.model.NetworkWsModel
import com.dalrera.android.services.core.ws.model.OsWsModel
import com.dalrera.android.services.core.ws.model.ReferrerWsModel
import auth.authorizationHeader

internal class AppLaunchTask(
    private val installReferrer: InstallReferrer?,
    private val referrer: Referrer?,
    private val application: Application,
    private val device: Device,
    private val network: Network,
    private val os: Os,
    private val owner: SunRepository
) {

    /**
     * Nothing here catches exceptions, so a failing call reaches the caller as thrown, unlike the
     * CallExecutor-wrapped calls. A null versionName is sent as an empty string, while device.id
     * is passed unchanged.
     */
    suspend fun appLaunch() =
        owner.sunService.appLaunchV2(
            authorizationHeader(owner.securityToken.primaryLabel, owner.securityToken.secondaryLabel),
            os.name,
            application.id,
            AppLaunchV2RequestWsModel(
                AppLaunchV2ApplicationWsModel(
                    application.id,
                    application.versionCode,
                    application.versionName ?: ""
                ),
                AppLaunchV2DeviceWsModel(
                    device.id,
                    device.name,
                    device.manufacturer
                ),
                NetworkWsModel(
                    network
                ),
                OsWsModel(
                    os
                ),
                referrer?.let {
                    // With a null referrer this argument is null rather than an empty model.
                    ReferrerWsModel(
                        it.typeValue,
                        it.source,
                        it.detail
                    )
                },
                installReferrer?.let {
                    // With a null installReferrer this argument is null rather than an empty
                    // model.
                    InstallReferrerWsModel(
                        it.source,
                        it.detail
                    )
                }
            )
        )
}
