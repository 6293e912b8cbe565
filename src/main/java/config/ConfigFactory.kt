package config

import android.app.Application

/**
 * The app's configuration for the services library, from the injector's configuration: with the AUTO policy
 * the platform is Firebase, whose messaging service the app declares.
 */
class ConfigFactory(
    val application: Application,
    val xmsInjectorConfig: XmsInjectorConfig,
) : ConfigCallbacks {
    override val mobileServices: MobileServices = when (xmsInjectorConfig.platformPolicy) {
        PlatformPolicy.AUTO -> MobileServices(isHms = false)
    }
}
