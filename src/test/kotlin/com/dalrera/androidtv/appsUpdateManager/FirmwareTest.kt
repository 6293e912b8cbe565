package com.dalrera.androidtv.appsUpdateManager

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.Host
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import com.dalrera.androidtv.appsUpdateManager.ui.AppUpdatesCatalogActivity
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The box's firmware (A2, A5, A15, A16): the update list's firmware is stored and offered by the
 * catalog and the firmware provider; its screen starts the update, which the box's update service
 * applies, and the box restarts on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class FirmwareTest {
    private val server = MockWebServer()
    private val payload = "a firmware's payload".toByteArray()

    @After
    fun stop() = server.shutdown()

    @Test
    fun firmwareIsOfferedAppliedAndTheBoxRestarts() {
        Fixtures.serve(server, Fixtures.files(server, 1, payload) { Fixtures.update(server, "firmware", payload, "ANDROID_FW", versionName = "9.9.9") })
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        val catalog = Robolectric.buildActivity(AppUpdatesCatalogActivity::class.java).setup().get()
        assertTrue(Host.shown(catalog) { it.contains("9.9.9") }.contains("9.9.9"))
        Host.offMain {
            application.contentResolver.query(Uri.parse("content://com.dalrera.androidtv.firmware_update/update"), null, null, null, null)!!
                .use { assertEquals(listOf("9.9.9", "Mandatory"), it.apply { moveToFirst() }.let { c -> listOf(c.getString(0), c.getString(1)) }) }
        }

        Host.click(catalog.window.decorView, "firmware")
        assertTrue(Host.shown(catalog) { it.contains("Update") }.contains("Update"))
        Host.click(catalog.window.decorView, "Update")
        // Applied: nothing is left to do but leave, and the box has restarted on it.
        assertTrue(Host.shown(catalog) { it.contains("Back") }.toString(), Host.screenTexts(catalog.window.decorView).contains("Back"))
        assertEquals(1, HostApplication.deviceCommands)
        val work = WorkManager.getInstance(application).getWorkInfosByTag("FirmwareUpdateWorkerTag").get().single()
        assertEquals(WorkInfo.State.SUCCEEDED, work.state)
    }
}
