/*
 * Bounds the latest-firmware cursor query to five seconds, throwing TimeoutCancellationException
 * if the update manager work runs longer.
 */
package app.firmware3

import android.database.MatrixCursor
import com.dalrera.androidtv.appsUpdateManager.app.provider.firmware.FirmwareUpdateContentProvider
import kotlinx.coroutines.withTimeout

class DelayedLatestFirmwareCursor(private val provider: FirmwareUpdateContentProvider){
    suspend fun query(): MatrixCursor? = withTimeout(5000L) {
        LatestFirmwareCursor(provider).query()
    }
}
