/*
 * Serves an app's files from a MockWebServer through Fixtures, then opens the app-info screen for
 * com.example.player with Host.start. The test walks the install by waiting on the screen's texts:
 * Install, then Cancel while it runs, then Open once Host.answerInstalls reports the package
 * installed. Clicking Open must start an activity of that package.
 */
package com.dalrera.androidtv.appsUpdateManager

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.Host
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import com.dalrera.androidtv.myapps.R
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A3, A13: Install on the app-info screen downloads and installs the app, which the screen follows
 * until it offers to open it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class AppInfoInstallTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun installIsFollowedUntilTheAppOpens() {
        // Any bytes do as the download's content, since the install result comes from
        // Host.answerInstalls and not from the file.
        val apk = "not really an APK, but its bytes".toByteArray()
        Fixtures.serve(server, Fixtures.files(server, 1, apk))
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        val info = Host.start(Intent("com.dalrera.androidtv.myapps.APP_INFO").putExtra("bundleId", "com.example.player"))
        val install = application.getString(R.string.install_app_label)
        // The same condition is checked on the returned texts, so the test fails here if the wait
        // ended without it.
        assertTrue(Host.shown(info) { it.contains(install) }.contains(install))

        Host.click(info.window.decorView, install)
        // Cancel shows while the download and install run.
        val running = Host.shown(info) { it.contains(application.getString(R.string.cancel_app_label)) }
        assertTrue(running.toString(), running.contains(application.getString(R.string.cancel_app_label)))
        // The package installer installs it, at the update's version.
        val open = application.getString(R.string.open_app_label)
        // answerInstalls runs inside the wait's condition, so it is repeated until the screen
        // offers Open.
        val installed = Host.shown(info) { Host.answerInstalls(application, true, 20); it.contains(open) }
        // Install must also be gone, so the screen is in its installed state and not offering the
        // install again.
        assertTrue(installed.toString(), installed.contains(open) && !installed.contains(install))
        // Open starts the installed app's launcher activity.
        Host.click(info.window.decorView, open)
        // Idling the main looper lets the click's activity start be recorded.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity is null if nothing was started, and the null makes the comparison
        // fail.
        assertEquals("com.example.player", shadowOf(application).nextStartedActivity?.component?.packageName)
    }
}
