/*
 * Turns PackageInstaller status broadcasts for one session into LoadResult values sent to a
 * producer scope. It drops other actions and other sessions, hands user-confirmation requests to
 * PackageInstallerBroadcastReceiver, sends Succeeded on success, and otherwise sends a
 * FailedResult whose exception type is chosen by the legacy status code.
 */
package app.install2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import app.error.ErrorMessageException
import com.dalrera.androidtv.appsUpdateManager.app.receiver.PackageInstallerBroadcastReceiver
import app.error.FailureMessageException
import app.result.FailedResult
import app.result.LoadResult
import app.result.Succeeded
import kotlinx.coroutines.channels.ProducerScope

class InstallationStatusReceiver(
    private val sessionId: Int,
    private val callback: ProducerScope<LoadResult>
) : BroadcastReceiver() {

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {

        if (intent.action != "com.dalrera.androidtv.appsUpdateManager.INSTALLATION_ACTION")
            return

        intent.extras?.let { bundle ->

            val mySessionId = bundle.getInt(
                PackageInstaller.EXTRA_SESSION_ID
            )

            // Bundle.getInt yields 0 when the extra is missing, so a broadcast without a session
            // id is dropped unless this receiver's sessionId is 0.
            if (mySessionId != sessionId)
                return

            val status = bundle.getInt(
                PackageInstaller.EXTRA_STATUS
            )

            // A missing legacy status also reads as 0, which falls through to the plain Throwable
            // branch below.
            val legacyStatus = bundle.getInt(
                "android.content.pm.extra.LEGACY_STATUS"
            )

            val message = bundle.getString(
                PackageInstaller.EXTRA_STATUS_MESSAGE
            )

            // The installer needs the user to confirm: the app's installer receiver shows its
            // screen, and the next status follows.
            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION && bundle.containsKey(Intent.EXTRA_INTENT)) {
                PackageInstallerBroadcastReceiver().onReceive(context, intent)
                return
            }

            if (status == PackageInstaller.STATUS_SUCCESS) {
                // trySend does not suspend inside onReceive; if the producer channel is already
                // closed the result is dropped rather than thrown.
                callback.trySend(
                    Succeeded(sessionId)
                )
            } else {
                // Example: with no message, status 1 and legacyStatus -7, the text is "status=1
                // legacyStatus=-7", wrapped in ErrorMessageException by the branch below.
                val errorMessage = message ?: "status=$status legacyStatus=$legacyStatus"

                // legacyStatus holds the legacy PackageManager install failure code
                callback.trySend(
                    when (legacyStatus) {

                        -103,
                        -102,
                        -100 ->
                            FailedResult(FailureMessageException(errorMessage))

                        -7 ->
                            FailedResult(ErrorMessageException(errorMessage))

                        else ->
                            FailedResult(Throwable(errorMessage))
                    }
                )
            }
        }
    }
}
