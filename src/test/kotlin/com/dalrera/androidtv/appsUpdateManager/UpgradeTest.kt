package com.dalrera.androidtv.appsUpdateManager

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.scheduling.AppUpgradeScheduler
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.Host
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import errors.ErrorCode
import java.util.UUID
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * One app's upgrade (A10, A13): its APK comes from the update list's server, is checked and
 * installed through the package installer, whose result the app receives as a broadcast.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class UpgradeTest {
    private val server = MockWebServer()
    private val apk = "not really an APK, but its bytes".toByteArray()
    private var served = apk

    @Before
    fun serve() {
        val files = Fixtures.files(server, 1, apk)
        Fixtures.serve(server) { path -> if (path == "/player.apk") Buffer().write(served) else files(path) }
    }

    @After
    fun stop() = server.shutdown()

    /** Runs the upgrade work; the installer answers [succeeds] for the session that it commits. */
    private fun upgrade(succeeds: Boolean): WorkInfo {
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        val id: UUID = AppUpgradeScheduler.enqueueUpgrade("com.example.player", 20, application)
        repeat(200) {
            val info = WorkManager.getInstance(application).getWorkInfoById(id).get()
            if (info.state.isFinished) return info
            Host.answerInstalls(application, succeeds)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        return WorkManager.getInstance(application).getWorkInfoById(id).get()
    }

    /**
     * A10, A13: the APK is downloaded, checked and installed, and the success is broadcast; a
     * refused install, and an APK whose checksum differs, fail with their error code.
     */
    @Test
    fun upgradeInstallsOrGivesItsErrorCode() {
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        val info = upgrade(succeeds = true)
        assertEquals(info.outputData.toString(), WorkInfo.State.SUCCEEDED, info.state)
        val sent = shadowOf(application).broadcastIntents.single { it.action == "com.dalrera.androidtv.myapps.INSTALL_SUCCESS" }
        assertEquals("com.example.player", sent.getStringExtra("bundleId"))

        val refused = upgrade(succeeds = false)
        assertEquals(WorkInfo.State.FAILED, refused.state)
        assertEquals(ErrorCode.GENERIC_ERROR.ordinal, refused.outputData.getInt("errorCodeKey", -1))
        served = "another APK".toByteArray()
        val tampered = upgrade(succeeds = true)
        assertEquals(ErrorCode.SIGNATURE_ERROR.ordinal, tampered.outputData.getInt("errorCodeKey", -1))
    }
}
