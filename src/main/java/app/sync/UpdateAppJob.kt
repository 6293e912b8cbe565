/*
 * Collects device, os, application, network and, when needed, realtime tags, then sends them
 * through the update-app web call. A success is written to the database in one transaction, and a
 * database failure there is stored as a stat event. Any other result stores a failed update-app
 * status row. Returns the database, Unit, or null when no database is available.
 */
package app.sync

import androidx.room.withTransaction

import app.entity.WsResultEntity
import app.entity.WsResultId
import app.remote.updateAppFlow
import events.EventRepository

import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.common.api.data.Event
import com.dalrera.android.services.common.api.data.Identity
import com.dalrera.android.services.core.database.SunDatabase
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.internal.data.Network
import com.dalrera.android.services.core.internal.data.Os
import com.dalrera.androidtv.myapps.R

import kotlinx.coroutines.withContext

/** Gathers device, os, application, network and tags, sends the update-app request and
 *  persists the result on success; otherwise records the failed call. */
class UpdateAppJob(private val appSync: AppSyncService) {

    suspend fun invoke(): Any? {
        // The middleware flag gates device and network detail and acts as pushEnabled, while tag
        // reporting acts as tokenRequired when the application info is built.
        val sunMiddlewareAvailable = appSync.configuration.isSunMiddlewareAvailable()
        val tagReportEnabled = appSync.configuration.isTagReportEnabled()

        val device: Device = (appSync.deviceProvider() as DeviceInfoProvider).collectDevice(sunMiddlewareAvailable)
        // Captured before the request and later handed to the database write.
        val now = System.currentTimeMillis()

        val sessionManager = appSync.getWebServices()
        val os: Os = (appSync.osProvider() as OsInfoProvider).os
        val applicationProvider = appSync.applicationProvider.invoke() as ApplicationInfoProvider
        // Builds the application info, including the push entry lookup, on the provider's IO
        // dispatcher.
        val application: Application = withContext(applicationProvider.dispatcherIO) {
            PushTokenRefresh(applicationProvider, sunMiddlewareAvailable, tagReportEnabled).invoke()
        }
        val network: Network = (appSync.networkProvider() as NetworkInfoProvider).loadNetworkInfo(sunMiddlewareAvailable)
        val realtimeTags = mutableListOf<Identity>()

        // Realtime tags are only collected when at least one flag is set; otherwise an empty list
        // is sent.
        if (sunMiddlewareAvailable || tagReportEnabled) {
            for (realtimeTag in (appSync.realtimeTagsProvider() as DispatcherRunner).runInBackground()) {
                realtimeTags.add(realtimeTag as Identity)
            }
        }

        val result = sessionManager.updateAppFlow(
            device,
            os,
            application,
            network,
            realtimeTags
        )

        if (result is DataResult.Success<*>) {
            // The return null inside the try exits invoke entirely when no database exists,
            // skipping both the write and the failure record.
            return try {
                val database: SunDatabase =
                    (appSync.databaseProvider() as SessionManager).getDatabase() ?: return null
                // Room's withTransaction rolls the write back if it throws, and the exception is
                // then caught below.
                database.withTransaction {
                    UpdateAppDatabaseWrite(
                        appSync,
                        database,
                        result,
                        device,
                        now
                    ).invoke()
                }
                database
            } catch (e: Exception) {
                // A database failure after a successful call is stored as a stat event with error
                // value 3 and the exception attached, and invoke returns Unit.
                val eventReporter = appSync.statsProvider() as EventRepository
                val environment = appSync.dalreraApplicationSettings
                eventReporter.storeEvent(
                    Event.newBuilder()
                        .type(environment.context.getString(R.string.dalrera_core_stat_type))
                        .key(environment.context.getString(R.string.dalrera_core_tag_updateapp))
                        .valueError(3, environment.context.getString(R.string.dalrera_core_tag_value_db_problem))
                        .addToKvStore(e)
                        .build()
                )
                Unit
            }
        }

        // Records the failed update-app call.
        val database: SunDatabase? = (appSync.databaseProvider() as SessionManager).getDatabase()
        val realtimeTagDao = database?.realtimeTagDao()
        if (realtimeTagDao != null) {
            // Stores an UPDATE_APP status marked false with the current time, then returns Unit;
            // null is returned only when no database exists.
            realtimeTagDao.saveStatus(
                WsResultEntity(
                    WsResultId.UPDATE_APP,
                    false,
                    0,
                    null,
                    System.currentTimeMillis(),
                    0,
                    null
                )
            )
            return Unit
        }

        return null
    }
}
