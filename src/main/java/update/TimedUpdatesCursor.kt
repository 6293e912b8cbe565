/*
 * Runs loadUpdatesCursor with a 5000 ms limit. A timeout's cancellation exception is caught and
 * turned into a null result, the same as when no updates exist.
 */
package update

import android.database.MatrixCursor
import com.dalrera.androidtv.appsUpdateManager.app.provider.AppsUpdateManagerContentProvider
import kotlinx.coroutines.withTimeout
import java.util.concurrent.CancellationException

suspend fun AppsUpdateManagerContentProvider.loadTimedUpdatesCursor(): MatrixCursor? {
    return try {
        withTimeout(5000) {
            loadUpdatesCursor()
        }
    } catch (exception: CancellationException) {
        null
    }
}
