package catalog

import android.content.Context
import androidx.room.util.performSuspending
import app.analytics.AnalyticsTracker
import app.firmware.db.FirmwareUpdateDao
import app.firmware.db.FirmwareUpdateEntity
import app.firmware.db.FirmwareUpdateQuery
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The firmware catalog, as stored in the firmware database.
 */
class UpdateCatalogDownloader(
    private val context: Context,
    private val reportDataService: AnalyticsTracker,
    val database: FirmwareUpdateDao,
) {
    suspend fun getAllUpdates(): List<FirmwareUpdateEntity> = database.getAll()

    /**
     * The firmware of [id] (its bundle id) at [version] (its version name), null when absent.
     */
    suspend fun getApk(id: String?, version: String?): FirmwareUpdateEntity? {
        if (id == null || version == null) return null
        return performSuspending(database.__db, true, false, FirmwareUpdateQuery(version, id, database, 0))
    }

    suspend fun updateStatus(id: String?, version: String?, status: Status) {
        if (id == null || version == null) return
        withContext(Dispatchers.IO) { database.updateStatus(id, version, status) }
    }
}
