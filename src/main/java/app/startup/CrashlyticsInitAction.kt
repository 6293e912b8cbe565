/*
 * Tags Crashlytics reports with this device's id. start launches execute on a new scope using the
 * IO dispatcher and returns at once. execute looks up the id from the application context and its
 * resources, then sets it as the Crashlytics user id.
 */
package app.startup

import app.device2.DeviceIdentity
import com.dalrera.androidtv.appsUpdateManager.AppsUpdateManagerApplication
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CrashlyticsInitAction(
    private val application: AppsUpdateManagerApplication,
) {
    suspend fun execute() {
        val applicationContext = application.applicationContext
        // When the lookup returns null, the Crashlytics user id is left unset.
        DeviceIdentity.getDeviceId(applicationContext, applicationContext.resources)?.let { deviceId ->
            FirebaseCrashlytics.getInstance().setUserId(deviceId)
        }
    }

    companion object {
        /**
         * Sets Crashlytics' user id in the background, so the start does not wait for the device id.
         */
        fun start(application: AppsUpdateManagerApplication, deviceIdProvider: Lazy<Any>) {
            CoroutineScope(Dispatchers.IO).launch { CrashlyticsInitAction(application).execute() }
        }
    }
}
