/*
 * Keeps splash settings in table dalrera_core_sfr_splash_settings and returns only the newest row.
 * getSplashSettings sorts by splash_version descending and takes one row, so with versions 3 and 5
 * stored it returns version 5. It returns null when the table is empty, because the first step
 * finds no row. insert writes through an insert adapter inside a write transaction.
 */
package dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.database.TableInsertAdapter
import com.dalrera.android.services.core.sfr.database.Converter
import com.dalrera.android.services.core.sfr.ws.model.SplashSettingsWsModel

/** The CDN's splash settings, one row per splash version. */
interface SplashDao {
    suspend fun insert(settings: SplashSettingsWsModel)

    /** The settings of the newest splash version, or null. */
    suspend fun getSplashSettings(): SplashSettingsWsModel?
}

class SplashDao_Impl(private val database: RoomDatabase) : SplashDao {
    private val adapter = TableInsertAdapter(11)

    override suspend fun insert(settings: SplashSettingsWsModel) = performSuspending(database, false, true) { adapter.insert(it, settings) }

    override suspend fun getSplashSettings(): SplashSettingsWsModel? = performSuspending(database, true, false) { connection ->
        connection.prepare("SELECT splash_version, language, size, orientation, images, splash_run FROM dalrera_core_sfr_splash_settings ORDER BY splash_version DESC LIMIT 1").use { s ->
            if (!s.step()) null else SplashSettingsWsModel().apply {
                splashVersion = s.getLong(0).toInt()
                // Columns 1 to 4 hold text that Converter.getStringListFrom turns back into string
                // lists. Their indexes follow the SELECT's order.
                language = Converter.getStringListFrom(s.getText(1))
                size = Converter.getStringListFrom(s.getText(2))
                orientation = Converter.getStringListFrom(s.getText(3))
                images = Converter.getStringListFrom(s.getText(4))
                splashRun = s.getLong(5).toInt()
            }
        }
    }
}
