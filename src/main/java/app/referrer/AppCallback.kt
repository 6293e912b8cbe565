package app.referrer

import app.installreferrer.InstallReferrerHelper

/**
 * Holds the process's install-referrer helper once the app has started it.
 */
class AppCallback(val helper: InstallReferrerHelper) {
    companion object {
        @Volatile
        @JvmField
        var instance: AppCallback? = null
    }
}
