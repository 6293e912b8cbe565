package app.install2

import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.packages.PackageActionRunner
import app.result.LoadResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Registers broadcast receiver for package installation status updates.
 *
 * Sets up InstallationStatusReceiver to listen for PackageInstaller status
 * broadcasts during package install. The receiver emits installation results
 * (success/failure) to the provided producer scope.
 *
 * Registration: Dynamically registers receiver with intent filter for
 * INSTALLATION_ACTION to receive installation status updates as the
 * PackageInstaller processes the install session.
 *
 * Dependencies: AppInstaller provides the context for receiver registration.
 */
class InstallReceiverRegistrar(
    private val sessionId: Int,
    private val installer: AppInstaller
) {

    /**
     * Suspends until the producer closes; the receiver stays registered for that whole time.
     */
    suspend fun register(callback: ProducerScope<LoadResult>) {

        // A new receiver per call; it filters broadcasts by sessionId itself.
        val receiver = InstallationStatusReceiver(sessionId, callback)

        // Not exported, so other apps cannot deliver this action to the receiver.
        ContextCompat.registerReceiver(
            installer.context,
            receiver, IntentFilter("com.dalrera.androidtv.appsUpdateManager.INSTALLATION_ACTION"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // will only run if I close the Collector.
        callback.awaitClose(
            PackageActionRunner(
                9,
                installer,
                executable = receiver
            )
        )
    }
}
