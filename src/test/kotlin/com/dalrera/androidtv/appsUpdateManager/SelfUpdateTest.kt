package com.dalrera.androidtv.appsUpdateManager

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The self-update (A11, A8), in a forced management (A9): when the configuration names a newer
 * version of this app, the management installs it from the configuration's APK first, and nothing
 * else in that run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class SelfUpdateTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun newerVersionOfTheAppIsInstalledFirst() {
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        Fixtures.serve(server, Fixtures.files(server, 2, "an APK".toByteArray()))
        val selfUpdate = Fixtures.wakeAndManage(
            application, "com.dalrera.androidtv.appsUpdateManager.FORCE_APPLICATION_MANAGEMENT", "AutoInstallWorkerTag",
        )
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), selfUpdate.map { it.state })
        val paths = List(server.requestCount) { server.takeRequest().path }
        assertTrue(paths.toString(), "/myapps.apk" in paths && "/player.apk" !in paths)
        assertEquals(emptyList<WorkInfo>(), WorkManager.getInstance(application).getWorkInfosByTag("ApplicationUpgradeWorkerTag").get())
    }
}
