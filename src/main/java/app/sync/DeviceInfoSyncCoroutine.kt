/*
 * Collects device, OS, application, network and stored identity records from the service's
 * providers, uploads them through CustomerInfoFetch and records the outcome in the database. A
 * non-success result is saved as a failed CUSTOMER_INFO status and yields Unit. Success updates
 * customer info inside a Room transaction and returns the database. A missing database or DAO
 * returns null on either path.
 */
package app.sync

import androidx.room.withTransaction
import com.dalrera.android.services.common.api.data.DataResult
import app.entity.WsResultId
import app.entity.WsResultEntity
import app.remote.CustomerInfoFetch
import com.dalrera.android.services.common.api.data.Identity

internal class DeviceInfoSyncCoroutine(
    private val state: AppSyncService
) {

    suspend operator fun invoke(): Any? {
        val device = (state.deviceProvider() as DeviceInfoProvider).collectDevice(true)
        // Taken before the upload; this is the time later passed to updateCustomerInfo on success.
        val time = System.currentTimeMillis()
        val sender = state.getWebServices()
        val os = (state.osProvider() as OsInfoProvider).os
        val application = (state.applicationProvider() as ApplicationInfoProvider).createApplication()
        val network = (state.networkProvider() as NetworkInfoProvider).loadNetworkInfo(true)
        val records = (state.realtimeTagsProvider() as DispatcherRunner).runInBackground() as List<Identity>
        val result = CustomerInfoFetch(application, device, network, os, sender, records).fetch()
        if (result !is DataResult.Success<*>) {
            // Remember the failed customer info upload
            val database = (state.databaseProvider() as SessionManager).getDatabase() ?: return null
            val dao = database.realtimeTagDao() ?: return null
            dao.saveStatus(
                WsResultEntity(WsResultId.CUSTOMER_INFO, false, 0, null, System.currentTimeMillis(), 0, null)
            )
            return Unit
        }
        val database = (state.databaseProvider() as SessionManager).getDatabase() ?: return null
        // The transaction makes the customer-info update commit or roll back as one unit.
        database.withTransaction {
            state.updateCustomerInfo(database.realtimeTagDao(), device, time, true)
        }
        return database
    }
}
