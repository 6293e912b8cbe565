/*
 * Stores the CDN's application list in table dalrera_core_sfr_application and reads it back.
 * insert writes the models through an insert adapter inside a write transaction. getApplications
 * reads every row ordered by display_order and turns each one into an ApplicationWsModel. Both
 * calls go through Room's performSuspending, so callers suspend while the database works.
 */
package dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.database.TableInsertAdapter
import com.dalrera.android.services.core.sfr.ws.model.ApplicationWsModel

/** The CDN's list of the operator's applications. */
interface ApplicationDao {
    suspend fun insert(applications: List<ApplicationWsModel>)

    /** The applications in their display order. */
    suspend fun getApplications(): List<ApplicationWsModel>
}

class ApplicationDao_Impl(private val database: RoomDatabase) : ApplicationDao {
    private val adapter = TableInsertAdapter(8)

    override suspend fun insert(applications: List<ApplicationWsModel>) = performSuspending(database, false, true) { adapter.insert(it, applications) }

    /**
     * The statement is stepped until it has no rows left, and the lazy sequence ends at the first
     * step that returns false, so an empty table gives an empty list. Column indexes follow the
     * SELECT's column order.
     */
    override suspend fun getApplications(): List<ApplicationWsModel> = performSuspending(database, true, false) { connection ->
        connection.prepare("SELECT timestamp, packageName, appName, display_order, description, appIconUrl FROM dalrera_core_sfr_application ORDER BY display_order").use { s ->
            generateSequence { if (s.step()) s else null }.map {
                ApplicationWsModel().apply {
                    timestamp = it.getLong(0)
                    packageName = it.getText(1)
                    appName = it.getText(2)
                    // display_order is read as a long and narrowed to Int.
                    order = it.getLong(3).toInt()
                    description = it.getText(4)
                    appIconUrl = it.getText(5)
                }
            }.toList()
        }
    }
}
