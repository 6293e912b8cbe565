package app.device3

/**
 * What an update installs: an app's APK or the box's firmware.
 */
enum class BundleType {
    ANDROID_APK,
    ANDROID_FW
}
