/*
 * Serves the app a configuration and an update list that forces one app, wakes the management with
 * the boot broadcast, and waits for its upgrade work to finish while the installer answers each
 * install with success.
 */
package com.dalrera.androidtv.appsUpdateManager

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The periodic application management (A8, A12): once the box boots, the app installs what the
 * rules force, one upgrade work an app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class ManagementTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun managementInstallsWhatTheRulesForce() {
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        // Version code 1 in the configuration, and the default update list forces
        // com.example.player; serving sets the server as the app's servers, so it must come before
        // the broadcast.
        Fixtures.serve(server, Fixtures.files(server, 1, "an APK".toByteArray()))
        val upgrades = Fixtures.wakeAndManage(application, Intent.ACTION_BOOT_COMPLETED, "ApplicationUpgradeWorkerTag")
        // One forced app gives exactly one upgrade work, and it must have succeeded.
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), upgrades.map { it.state })
        // single() fails if the success broadcast was sent zero times or more than once.
        val sent = shadowOf(application).broadcastIntents.single { it.action == "com.dalrera.androidtv.myapps.INSTALL_SUCCESS" }
        assertEquals("com.example.player", sent.getStringExtra("bundleId"))
    }
}
