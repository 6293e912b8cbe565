/*
 * Wraps the version-filtered firmware lookup in a five-second timeout; running longer throws
 * TimeoutCancellationException rather than returning null.
 */
package app.firmware3

import android.database.MatrixCursor
import com.dalrera.androidtv.appsUpdateManager.app.provider.firmware.FirmwareUpdateContentProvider
import kotlinx.coroutines.withTimeout

class DelayedFirmwareVersionQuery(private val projection: Array<String>?, private val provider: FirmwareUpdateContentProvider){
    suspend fun query(): MatrixCursor? = withTimeout(5000L) {
        FirmwareVersionQuery(projection, provider).query()
    }
}
