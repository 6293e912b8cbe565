package config

/**
 * Which push and services platform the injector uses; AUTO lets the device decide.
 */
enum class PlatformPolicy {
    AUTO
}
