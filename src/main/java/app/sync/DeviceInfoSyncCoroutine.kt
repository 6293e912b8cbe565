package app.sync

import androidx.room.withTransaction
import com.dalrera.android.services.common.api.data.DataResult
import app.entity.WsResultId
import app.entity.WsResultEntity

class DeviceInfoSyncCoroutine(
    private val state: AppSyncService
) {

    suspend operator fun invoke(): Any? {
        val device = state.deviceInfoProvider().getDevice(true)
        // Captured before the upload starts; only the success path passes it to
        // updateCustomerInfo.
        val time = System.currentTimeMillis()
        val sender = state.getDeviceInfoSender()
        val os = state.osInfoProvider().getOs()
        val application = state.applicationInfoProvider().getApplication()
        val network = state.networkInfoProvider().getNetwork(true)
        val records = state.recordSource().getRecords()
        val result = sender.sendDeviceInfo(application, device, network, os, records)
        // A failed upload is stored as an unsuccessful CUSTOMER_INFO result. With no database or
        // DAO nothing is stored and null is returned.
        if (result !is DataResult.Success) {
            // Remember the failed customer info upload
            val database = state.serviceFactory.selector.databaseHolder().getDatabase() ?: return null
            val dao = database.wsResultDao() ?: return null
            dao.insert(
                WsResultEntity(WsResultId.CUSTOMER_INFO, false, 0, null, System.currentTimeMillis(), 0, null)
            )
            return Unit
        }
        val database = state.serviceFactory.selector.databaseHolder().getDatabase() ?: return null
        // The customer info update runs inside one Room transaction.
        database.withTransaction {
            state.updateCustomerInfo(database.wsResultDao(), device, time, true)
        }
        // Returns the database on success, Unit once a failure is recorded, and null when no
        // database exists.
        return database
    }
}
