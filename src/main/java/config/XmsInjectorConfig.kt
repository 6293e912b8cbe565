package config

/** Configuration of the XMS injector. */
public data class XmsInjectorConfig(
    val remoteConfigDevMode: Boolean = false,

    val platformPolicy: PlatformPolicy = PlatformPolicy.AUTO,
)
