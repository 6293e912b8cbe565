package com.dalrera.androidtv.appsUpdateManager

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.config.ConfigManager
import app.serialization.SerializationConfig
import appupdates.sync.UpdatesRepository
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.Host
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import com.dalrera.androidtv.appsUpdateManager.repository.configuration.database.ConfigurationDataBase
import com.dalrera.androidtv.appsUpdateManager.repository.configuration.webservice.model.ConfigWsModel
import com.dalrera.androidtv.appsUpdateManager.repository.update.database.AppUpdateDataBase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The configuration and update list refreshes (A6, A7) from the configuration server, here a
 * local HTTP server that serves the two JSON files.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class RefreshTest {
    private val server = MockWebServer()
    private val files = mutableMapOf<String, String>()

    @Before
    fun serve() {
        Fixtures.serve(server) { path -> files[path]?.let { Buffer().writeUtf8(it) } }
    }

    @After
    fun stop() = server.shutdown()

    private val apk = "an APK".toByteArray()

    /**
     * A6: a new configuration is stored, and its new interval reschedules the periodic management.
     * A7: then the update list is fetched and stored, apps and firmware apart; what the rules force
     * on this device is to install, not what targets another model.
     */
    @Test
    fun configurationThenUpdatesAreRefreshed() {
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        val manager = application.coreServices.provideConfigSource()
        files["/configuration.json"] = Fixtures.configuration(server, 1, apk, intervalHours = 6)
        runBlocking {
            (manager as ConfigManager).applyConfiguration(
                SerializationConfig.json.decodeFromString<ConfigWsModel>(Fixtures.configuration(server, 1, apk)).toConfiguration()
            )
            assertEquals(6, manager.waitForRefresh()?.configLoopIntervalInHour)
            assertEquals(6, ConfigurationDataBase.of(application).getConfigurationDao().getConfiguration()?.configLoopIntervalInHour)
        }
        val management = WorkManager.getInstance(application).getWorkInfosForUniqueWork("PERIODIC_WORKER_NAME").get()
        assertEquals(TimeUnit.HOURS.toMillis(6), management.single().periodicityInfo?.repeatIntervalMillis)
        files["/updates.json"] = listOf(
            Fixtures.update(server, "com.example.player", apk),
            Fixtures.update(server, "com.example.other", apk, deviceModels = """[{"name":"OTHER-BOX"}]"""),
            Fixtures.update(server, "fw", apk, type = "ANDROID_FW"),
        ).joinToString(",", "[", "]")
        val updates = application.coreServices.provideUpdatesDataSource() as UpdatesRepository
        // Off the main thread, as the app's workers read them: the device's info comes from a
        // service whose connection arrives on the main looper.
        Host.offMain { runBlocking {
            assertEquals(3, updates.refreshUpdates().size)
            assertEquals(
                listOf("com.example.player", "com.example.other"),
                AppUpdateDataBase.of(application).getAppUpdateDao().getAll().map { it.bundleId },
            )
            assertEquals(listOf("com.example.player"), updates.getUpdatesToInstall().map { it.bundleId })
        } }
    }
}
