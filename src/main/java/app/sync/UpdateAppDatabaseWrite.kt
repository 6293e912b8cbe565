/*
 * Takes an update-app result already known to be a success and passes its model, with the device
 * and request time, to the sync service's fetchUpdateApp together with the session and
 * realtime-tag DAOs.
 */
package app.sync

import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.core.database.SunDatabase
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.ws.model.UpdateAppWsModel

/** Persists a successful update-app result in the database. */
internal class UpdateAppDatabaseWrite(
    private val appSync: AppSyncService,
    private val database: SunDatabase,
    private val result: DataResult<*, *>,
    private val device: Device,
    private val now: Long,
) {

    suspend fun invoke() {
        val sessionDao = database.sessionDao()
        val realtimeTagDao = database.realtimeTagDao()
        // Throws ClassCastException unless result is a success wrapping an UpdateAppWsModel, so
        // callers must check before invoking.
        val updateAppModel = (result as DataResult.Success<*>).result as UpdateAppWsModel
        appSync.fetchUpdateApp(sessionDao, realtimeTagDao, updateAppModel, device, now)
    }
}
