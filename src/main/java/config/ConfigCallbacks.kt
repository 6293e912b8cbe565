package config

/**
 * What the services library asks of the app's configuration.
 */
interface ConfigCallbacks {
    /** The mobile services platform that push messages come through. */
    val mobileServices: MobileServices
}

/**
 * A mobile services platform: Huawei's (HMS) or Google's Firebase.
 */
data class MobileServices(val isHms: Boolean)
