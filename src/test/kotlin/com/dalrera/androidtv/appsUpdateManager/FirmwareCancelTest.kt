/*
 * Serves a firmware update from a MockWebServer with one file throttled, so that its download is
 * still running when the test cancels it. The catalog is started first so that its refresh stores
 * the firmware. Then the firmware screen's Update starts the download, Cancel stops it, and the
 * test checks the work's state and that no device command was issued.
 */
package com.dalrera.androidtv.appsUpdateManager

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.Host
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import com.dalrera.androidtv.myapps.R
import android.content.Intent
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A5, A16: a firmware update in progress shows its download on the firmware screen, and Cancel
 * stops its work and offers the update again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class FirmwareCancelTest {
    private val server = MockWebServer()
    /**
     * The 20 000 bytes throttled at 1024 bytes per 100 ms take about 20 chunks, roughly two
     * seconds, which leaves time to see the download and cancel it.
     */
    private val payload = ByteArray(20_000)

    @After
    fun stop() = server.shutdown()

    @Test
    fun runningUpdateShowsItsProgressAndIsCancelled() {
        // The block adds a firmware entry built from the same payload, with the version name 9.9.9
        // that is waited for below.
        Fixtures.serve(server, Fixtures.files(server, 1, payload) { Fixtures.update(server, "firmware", payload, "ANDROID_FW", versionName = "9.9.9") })
        // The box's update service reads the payload slowly, 1 KB every 100 ms.
        val files = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                files.dispatch(request).apply { if (request.path == "/player.apk") throttleBody(1024, 100, TimeUnit.MILLISECONDS) }
        }
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        // The catalog's refresh stores the firmware that the firmware screen then shows.
        val catalog = Host.start(Intent())
        // Waiting for 9.9.9 makes sure the refresh has stored the firmware before the firmware
        // screen opens.
        Host.shown(catalog) { it.contains("9.9.9") }
        val screen = Host.start(Intent("com.dalrera.androidtv.myapps.FIRMWARE_INFO"))
        assertTrue(Host.shown(screen) { it.contains("Update") }.contains("Update"))

        Host.click(screen.window.decorView, "Update")
        val downloading = Host.shown(screen) { it.contains("Cancel") }
        // While downloading, the screen shows the in-progress label, the background action and
        // Cancel.
        assertTrue(downloading.toString(), downloading.containsAll(listOf(application.getString(R.string.download_in_progress_label), application.getString(R.string.action_background), "Cancel")))
        Host.click(screen.window.decorView, "Cancel")
        val offered = Host.shown(screen) { it.contains("Update") }
        assertTrue(offered.toString(), offered.contains("Update"))
        // single() requires exactly one work under the firmware tag, and that work must be
        // cancelled.
        val work = WorkManager.getInstance(application).getWorkInfosByTag("FirmwareUpdateWorkerTag").get().single()
        assertEquals(WorkInfo.State.CANCELLED, work.state)
        // HostApplication counts device commands; zero shows the cancelled update issued none.
        assertEquals(0, HostApplication.deviceCommands)
    }
}
