package app.device2

/**
 * The identifiers that DeviceIdentity has resolved: f_2 the device id, g the serial number,
 * h the ANDROID_ID and i the fallback id.
 */
class IdCache {
    @JvmField var f_2: String? = null
    @JvmField var g: String? = null
    @JvmField var h: String? = null
    @JvmField var i: String? = null
}
