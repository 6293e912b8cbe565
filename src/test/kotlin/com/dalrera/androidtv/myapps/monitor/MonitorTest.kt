/*
 * Checks under Robolectric that MonitorService, started with no extras, installs the player app,
 * which is given no action, and skips the weather app marked INSTALL_APP. It also checks that the
 * service's listener is told. The listener's batches come back from Fixtures.monitor for
 * comparison.
 */
package com.dalrera.androidtv.myapps.monitor

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A17: MonitorService installs the pending forced app, not the one that is only offered, and tells its listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class MonitorTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun pendingForcedAppIsInstalled() {
        val apk = "an app".toByteArray()
        Fixtures.serve(server, Fixtures.files(server, 1, apk) {
            Fixtures.update(server, "com.example.player", apk) + "," +
                Fixtures.update(server, "com.example.weather", apk, action = "INSTALL_APP")
        })
        val application = ApplicationProvider.getApplicationContext<HostApplication>()

        val received = Fixtures.monitor(application, Intent("com.dalrera.androidtv.myapps.monitor.MonitorService"))

        // The listener gets one entry for the player, whose last two fields read null, then an
        // empty batch, and the weather app must not appear.
        assertEquals(listOf(listOf("com.example.player null null"), emptyList()), received)
        // The package manager must now hold com.example.player at version code 20.
        assertEquals(20L, application.packageManager.getPackageInfo("com.example.player", 0).longVersionCode)
    }
}
