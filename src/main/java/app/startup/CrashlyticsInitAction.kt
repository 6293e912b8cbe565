package app.startup

import app.device2.DeviceIdentity
import com.dalrera.androidtv.appsUpdateManager.AppsUpdateManagerApplication
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsInitAction(
    private val application: AppsUpdateManagerApplication,
) {
    suspend fun execute() {
        val applicationContext = application.applicationContext
        // The Crashlytics user id is set only when a device identifier is found; otherwise it
        // stays unset.
        DeviceIdentity.getDeviceId(applicationContext, applicationContext.resources)?.let { deviceId ->
            FirebaseCrashlytics.getInstance().setUserId(deviceId)
        }
    }
}
