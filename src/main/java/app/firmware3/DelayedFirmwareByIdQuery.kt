/*
 * Runs the by-id firmware lookup under a five-second limit, so a slow read throws
 * TimeoutCancellationException instead of hanging.
 */
package app.firmware3

import android.database.MatrixCursor
import com.dalrera.androidtv.appsUpdateManager.app.provider.firmware.FirmwareUpdateContentProvider
import kotlinx.coroutines.withTimeout

class DelayedFirmwareByIdQuery(private val provider: FirmwareUpdateContentProvider, private val firmwareId: Long) {
    suspend fun query(): MatrixCursor? = withTimeout(5000L) {
        FirmwareByIdQuery(provider, firmwareId).query()
    }
}
