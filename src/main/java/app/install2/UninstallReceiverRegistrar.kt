/*
 * Registers a non-exported DownloadReceiver for the uninstallation action and keeps the producer
 * open until its collector closes, then hands the receiver to PackageActionRunner.
 */
package app.install2

import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.download.DownloadReceiver
import app.packages.PackageActionRunner
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class UninstallReceiverRegistrar(
    private val installer: AppInstaller
) {

    suspend fun register(callback: ProducerScope<Any?>) {

        val receiver = DownloadReceiver(1, callback)

        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
        ContextCompat.registerReceiver(
            installer.context,
            receiver, IntentFilter("com.dalrera.androidtv.appsUpdateManager.UNINSTALLATION_ACTION"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        callback.awaitClose(
            PackageActionRunner(
                11,
                installer,
                executable = receiver
            )
        )
    }
}
