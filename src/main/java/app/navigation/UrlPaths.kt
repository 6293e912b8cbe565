/*
 * Stateless helpers for URL path suffixes, alert data carried in intents and type names.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import com.dalrera.android.services.alerting.ip.AlertData

object UrlPaths {

    /**
     * Compares against the still-encoded path, so the prefix must be encoded too: path /app/a%20b
     * with prefix /app/ gives a%20b, or "a b" when decode is true.
     */
    fun getPathAfterPrefix(url: String?, prefix: String, decode: Boolean): String? {
        if (url == null) return null
        val uri = Uri.parse(url)
        val encodedPath = uri.encodedPath ?: return null

        return when {
            // An exact match yields an empty string, unlike the null returned when there is no
            // match.
            encodedPath == prefix -> ""
            encodedPath.startsWith(prefix) -> {
                val value = encodedPath.substring(prefix.length)
                if (decode) Uri.decode(value) else value
            }
            else -> null
        }
    }

    /** The alert that an alerting intent carries in its alert-data bundle, or null. */
    fun parseAlertData(intent: Intent): AlertData? =
        intent.getBundleExtra("com.dalrera.services.alerting.alert.data")?.let { AlertData(it) }

    /**
     * Any id outside 0 to 3 gives null.
     */
    fun typeName(id: Int): String? {
        return when (id) {
            0 -> "technical"
            1 -> "system"
            2 -> "popup"
            3 -> "webview"
            else -> null
        }
    }
}
