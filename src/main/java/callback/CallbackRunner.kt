package callback

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.action.LaunchIntentAction
import app.action.OpenAppAction
import app.action.OpenBrowserAction
import app.action.OpenPlayerAction
import com.dalrera.android.services.alerting.ip.AlertData
import com.dalrera.android.services.alerting.ui.AlertHandlerUi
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
        val target = when (val kind = action?.let { AlertHandlerUi.actionOf(it) }) {
            is OpenAppAction -> kind.deepLink?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(kind.packageName) }
                ?: owner.packageManager.getLeanbackLaunchIntentForPackage(kind.packageName)
                ?: owner.packageManager.getLaunchIntentForPackage(kind.packageName)
            is OpenBrowserAction -> Intent(Intent.ACTION_VIEW, Uri.parse(kind.openUrl))
            is OpenPlayerAction -> Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(kind.openUrl), "video/*")
            is LaunchIntentAction -> Intent.parseUri(kind.launchUri, Intent.URI_INTENT_SCHEME)
            else -> null
        }
        withContext(Dispatchers.Main) {
            target?.let {
                try {
                    owner.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: ActivityNotFoundException) {
                    // Nothing installed handles the target; the callback is still told and the activity ends.
                }
            }
            DalreraAlertingUi.adapter().notifyAlertCallback(owner.intent.getStringExtra("com.dalrera.services.alerting.ALERT_CALLBACK.source"), action, alertData)
            owner.finish()
        }
    }
}
