/*
 * Runs loadLatestUpdateCursor with a 5000 ms limit. If the limit is passed, the timeout's
 * cancellation exception is caught and null is returned, the same as when no update exists.
 */
package update

import android.database.MatrixCursor
import com.dalrera.androidtv.appsUpdateManager.app.provider.AppsUpdateManagerContentProvider
import kotlinx.coroutines.withTimeout
import java.util.concurrent.CancellationException

suspend fun AppsUpdateManagerContentProvider.loadTimedLatestUpdateCursor(bundleId: String): MatrixCursor? {
    return try {
        withTimeout(5000) {
            loadLatestUpdateCursor(bundleId)
        }
    } catch (exception: CancellationException) {
        null
    }
}
