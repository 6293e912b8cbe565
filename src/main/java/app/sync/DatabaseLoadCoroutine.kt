/*
 * Queries events through the database's event DAO, using the realtime flag and timestamp.
 */
package app.sync

import com.dalrera.android.services.core.database.SunDatabase
import kotlin.jvm.internal.Ref

internal suspend fun UploadManager.loadEvents(
    result: Ref.ObjectRef<Any?>,
    database: SunDatabase,
    realtime: Boolean,
    timestamp: Long
) {
    // The caller reads the query result from the reference's element.
    result.element = queryEvents(database.eventDao(), realtime, timestamp)
}
