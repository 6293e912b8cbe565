package app.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import app.result.FailedResult
import com.dalrera.androidtv.appsUpdateManager.app.receiver.PackageInstallerBroadcastReceiver
import app.result.Succeeded
import kotlinx.coroutines.channels.ProducerScope

/**
 * Receives the status that the PackageInstaller sends back for a request of the given kind (1, an
 * uninstall) and passes it on as [Succeeded] or [FailedResult].
 */
class DownloadReceiver(
    private val kind: Int,
    private val callback: ProducerScope<Any?>,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
        // The installer needs the user to confirm: the app's installer receiver shows its screen,
        // and the next status follows.
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION && intent.hasExtra(Intent.EXTRA_INTENT)) {
            PackageInstallerBroadcastReceiver().onReceive(context, intent)
            return
        }
        if (status == PackageInstaller.STATUS_SUCCESS) {
            callback.trySend(Succeeded(intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, kind)))
        } else {
            val message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE) ?: "status=$status"
            callback.trySend(FailedResult(Throwable(message)))
        }
    }
}
