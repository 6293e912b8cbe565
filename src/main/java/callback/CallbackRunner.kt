package callback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.dalrera.android.services.alerting.ip.AlertData
import com.dalrera.android.services.alerting.ui.DalreraAlertingUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the action of an alert that [owner] (the alert callback activity) was started for: opens the
 * app (its deep link, or its launcher), the browser or the player on a URL, or launches an intent
 * given as a URI; then tells the alert callback, and the activity ends.
 */
class CallbackRunner(private val owner: Activity, private val alertData: AlertData) {
    suspend fun run() {
        val action = owner.intent.getStringExtra("com.dalrera.services.alerting.ALERT_CALLBACK.action")
        val target = AlertData.getPathAfterPrefix(action, AlertData.URI_ACTION_OPEN_APPLICATION, false)?.let { path ->
            val segments = Uri.parse("/$path").pathSegments
            val deepLink = segments.getOrNull(1)?.let { Intent(Intent.ACTION_VIEW, Uri.parse(Uri.decode(it))).setPackage(segments[0]) }
            deepLink ?: segments.firstOrNull()?.let { owner.packageManager.getLeanbackLaunchIntentForPackage(it) ?: owner.packageManager.getLaunchIntentForPackage(it) }
        } ?: AlertData.getPathAfterPrefix(action, AlertData.URI_ACTION_OPEN_BROWSER, true)?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
            ?: AlertData.getPathAfterPrefix(action, AlertData.URI_ACTION_OPEN_PLAYER, true)?.let { Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(it), "video/*") }
            ?: AlertData.getPathAfterPrefix(action, AlertData.URI_ACTION_LAUNCH_INTENT, true)?.let { Intent.parseUri(it, Intent.URI_INTENT_SCHEME) }
        withContext(Dispatchers.Main) {
            target?.let { owner.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            DalreraAlertingUi.adapter().notifyAlertCallback(owner.intent.getStringExtra("com.dalrera.services.alerting.ALERT_CALLBACK.source"), action, alertData)
            owner.finish()
        }
    }
}
