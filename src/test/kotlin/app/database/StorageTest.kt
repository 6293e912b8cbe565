/*
 * Exercises the app's Room-backed stores under Robolectric: each test opens a database from the
 * application context, writes entities through its DAO and reads them back after an insert, a
 * clear or a status change. The shared `rules` and `apk` values go into the configuration,
 * app-update and firmware entities, so the nested rule and download fields also pass through
 * storage and are covered by the equality checks. The last test uses the services core's database,
 * reached through SessionManager, and checks how the realtime-tag overload is counted and trimmed.
 */
package app.database

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.configuration.ConfigurationEntity
import app.device3.RuleMode
import app.device3.parseFirmwareVersion
import app.firmware.db.FirmwareUpdateEntity
import app.update.entity.AppUpdateEntity
import catalog.UpdateCatalogDownloader
import com.dalrera.androidtv.appsUpdateManager.repository.configuration.database.ConfigurationDataBase
import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.database.FirmwareUpdateDataBase
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.dalrera.androidtv.appsUpdateManager.repository.update.database.AppUpdateDataBase
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.DeviceModelFilter
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.RequiredAppsFilter
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Rules
import app.analytics.AnalyticsTracker
import keyvalue.database.entity.KeyValueEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import androidx.room.util.performSuspending
import app.entity.ConfigurationEntryModel
import app.entity.RealtimeTagEntity
import app.entity.WsResultEntity
import app.entity.WsResultId
import app.env.AppEnvironment
import app.sync.SessionManager
import com.dalrera.android.services.common.api.data.SunConf
import config.ConfigFactory
import config.XmsInjectorConfig
import executor.AppExecutors
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The stored configuration (A6), update lists (A7) and firmware statuses (A16), written and read
 * back through the app's databases.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * One Rules value with required-app and device-model filters and several string lists filled
     * in. It is reused by the app and firmware entities, so their equality checks also cover how
     * the rules are stored.
     */
    private val rules = Rules(
        RuleMode.Mandatory, Action.Install, Action.ForceUpdate, true, 2, 22, "01/01/2026 00:00", null,
        listOf("sfr"), listOf(RequiredAppsFilter("com.example.core", 3, null)),
        listOf(DeviceModelFilter("BOX-1", "1.0".parseFirmwareVersion(), null)),
        listOf("SN.*"), emptyList(), emptyList(), listOf("00:11:.*"),
    )
    /**
     * Download info shared by the configuration and app-update entities, so its four fields are
     * stored in both databases.
     */
    private val apk = DownloadInfo("https://cdn.example/a.apk", 1024, false, "abc")

    @Test
    fun configurationAndKeyValuesRoundTrip() = runBlocking {
        val database = ConfigurationDataBase.of(context)
        val dao = database.getConfigurationDao()
        val configuration = ConfigurationEntity("App", "com.example.app", 7, "1.7", "short", apk, "updates.json", 6)
        dao.insertConfiguration(configuration)
        // The DAO returns an entity equal to the inserted one, so every field survives storage,
        // the nested DownloadInfo included.
        assertEquals(configuration, dao.getConfiguration())
        dao.clearConfiguration()
        // After clearConfiguration the DAO gives null, not an empty entity.
        assertNull(dao.getConfiguration())

        val keyValues = database.getKeyValueDao()
        // The key-value DAO lives in the same ConfigurationDataBase as the configuration.
        keyValues.insertEntity(KeyValueEntity("configuration_failure_count", "2"))
        assertEquals("2", keyValues.readByKey("configuration_failure_count"))
        // writeByKey is given only the key; the next assertion shows that the entry then reads
        // back as null.
        keyValues.writeByKey("configuration_failure_count")
        assertNull(keyValues.readByKey("configuration_failure_count"))
    }

    @Test
    fun appUpdatesRoundTripWithTheirRules() = runBlocking {
        val dao = AppUpdateDataBase.of(context).getAppUpdateDao()
        // The id is passed as null, so the database assigns it on insert.
        val update = AppUpdateEntity(
            null, "Player", "com.example.player", 20, "2.0", "short", null, "fixes",
            "https://example/notes", "01/01/2026", apk, null, rules,
        )
        dao.insertAll(listOf(update))
        // The first row in a fresh table gets id 1, so the expected list is the input with id = 1,
        // and every other field must match, rules included.
        assertEquals(listOf(update.copy(id = 1)), dao.getAll())
        dao.deleteAll()
        // deleteAll leaves getAll returning an empty list rather than null.
        assertEquals(emptyList<AppUpdateEntity>(), dao.getAll())
    }

    @Test
    fun firmwareStatusIsUpdatedForItsVersionAndBundle() = runBlocking {
        val dao = FirmwareUpdateDataBase.of(context).getFirmwareUpdateDao()
        // Builds firmware entities that differ only in version; both start as Available.
        fun firmware(version: String) = FirmwareUpdateEntity(
            null, "Firmware", "com.example.firmware", version, 30, "short", null, null, null,
            "01/01/2026", null, rules, Status.Available, "https://cdn.example/fw.bin",
        )
        dao.insertAll(listOf(firmware("3.0"), firmware("3.1")))
        // The downloader is built over the same DAO, so its status writes and reads reach the rows
        // inserted above.
        val catalog = UpdateCatalogDownloader(context, AnalyticsTracker(), dao)
        // Only the row matching both the bundle id and version "3.1" should change.
        catalog.updateStatus("com.example.firmware", "3.1", Status.Applied)

        assertEquals(Status.Applied, catalog.getApk("com.example.firmware", "3.1")?.updateStatus)
        assertEquals(Status.Available, catalog.getApk("com.example.firmware", "3.0")?.updateStatus)
        // A version with no stored row gives null rather than another version's entity.
        assertNull(catalog.getApk("com.example.firmware", "9.9"))
    }

    /**
     * The services core's database (S1): web-service results, configuration entries and the
     * realtime-tag overload, through the DAOs the sync service reads.
     */
    @Test
    fun servicesCoreResultsConfigurationsAndTags() = runBlocking {
        // The environment is built only to reach the session's database, here with the production
        // SunConf and a default XmsInjectorConfig.
        val settings = AppEnvironment(context, context.resources, AppExecutors(), SunConf.Prod, ConfigFactory(context, XmsInjectorConfig()))
        // getDatabase is nullable; the !! makes the test fail at once if no database is returned.
        val database = SessionManager(settings).getDatabase()!!
        val results = database.realtimeTagDao()
        // Before any save there is no record for INIT_APP.
        assertNull(results.loadRecords(WsResultId.INIT_APP))
        results.saveStatus(WsResultEntity(WsResultId.INIT_APP, false, 0, null, 10, 0, null))
        // A second save for the same id replaces the first: the localTs read back is 20, from this
        // entity, not 10.
        results.saveStatus(WsResultEntity(WsResultId.INIT_APP, true, 0, "ts", 20, 0, null))
        assertEquals(20L, results.loadRecords(WsResultId.INIT_APP)!!.localTs)

        val configurations = database.configurationDao()
        // The second entry has a null value, so nullable values must also be stored.
        configurations.insertEntries(ConfigurationEntryModel("group", "a", "1"), ConfigurationEntryModel("group", "b", null))
        assertEquals("1", configurations.loadValue("a"))
        // Both entries come back under the one "group" configuration, in the order a, b.
        assertEquals(listOf("a", "b"), configurations.getAllConfigurations().single().entries!!.map { it.key })
        configurations.deleteConfigurationEntries()
        assertNull(configurations.loadValue("a"))

        val tags = database.identityDao()
        // The 2003 tags are inserted through the generated insert adapter on the connection inside
        // Room's performSuspending, not through a DAO insert method. Every tag has id 0, so the
        // database assigns each one.
        performSuspending(database, false, true) { connection ->
            repeat(2003) { tags.__insertAdapterOfRealtimeTagEntity.insert(connection, RealtimeTagEntity(0, "s", null, null, null, null, null, null, null, null, null, null, null, null, null)) }
        }
        // With 2003 rows stored, countOverload reports 3, the number of rows above the 2000 that
        // remain after deleteOverload.
        assertEquals(3, results.countOverload())
        results.deleteOverload()
        assertEquals(2000, results.count())
        // getTags returns 100 of the 2000 remaining rows.
        assertEquals(100, results.getTags().size)
    }
}
