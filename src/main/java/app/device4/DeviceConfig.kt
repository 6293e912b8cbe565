package app.device4

/**
 * How long the values read from the device service stay cached, in milliseconds.
 */
open class DeviceConfig(val cacheTimeout: Long)

/**
 * The device properties' settings: the device service's values are read again after one minute.
 */
class DevicePropertiesReader : DeviceConfig(60_000L)
