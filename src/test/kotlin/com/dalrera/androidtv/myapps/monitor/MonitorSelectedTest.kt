/*
 * Checks under Robolectric that MonitorSelectedService, started with a SELECTED_APPS extra,
 * reports and installs only the named package, even though the mock server lists two apps marked
 * INSTALL_APP. Fixtures serves the data, runs the monitor with the intent and returns the
 * listener's batches for comparison.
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

/**
 * A17: a listener registered on MonitorSelectedService follows the install of the selected app,
 * and of it alone when no update is forced.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class MonitorSelectedTest {
    /**
     * JUnit makes a fresh instance for each test, so each test gets its own server, which stop
     * shuts down afterwards.
     */
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun listenerFollowsTheSelectedAppsInstall() {
        val apk = "an app".toByteArray()
        Fixtures.serve(server, Fixtures.files(server, 1, apk) {
            Fixtures.update(server, "com.example.player", apk, action = "INSTALL_APP") + "," +
                Fixtures.update(server, "com.example.weather", apk, action = "INSTALL_APP")
        })
        val application = ApplicationProvider.getApplicationContext<HostApplication>()

        // Only com.example.weather is selected, so com.example.player must not appear in what the
        // listener gets.
        val received = Fixtures.monitor(application, Intent("com.dalrera.androidtv.myapps.monitor.MonitorSelectedService")
            .putExtra("SELECTED_APPS", arrayOf("com.example.weather")))

        assertEquals(listOf(listOf("com.example.weather Install com.example.weather"), emptyList()), received)
        // A version code of 20 shows that the package was really installed, not only reported.
        assertEquals(20L, application.packageManager.getPackageInfo("com.example.weather", 0).longVersionCode)
    }
}
