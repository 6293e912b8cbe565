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
import java.security.MessageDigest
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
    private var checksum = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }

    @Before
    fun serve() {
        Fixtures.serve(server) { path ->
            when (path) {
                "/configuration.json" -> Buffer().writeUtf8(
                    """{"appName":"My apps","bundleId":"com.dalrera.androidtv.myapps","versionName":"1.0",
                    "versionCode":1,"shortDescription":"","url":"","checksum":"","size":0,
                    "configUrl":"updates.json","configLoopIntervalH":1}"""
                )
                "/updates.json" -> Buffer().writeUtf8(
                    """[{"bundleId":"com.example.player","bundleType":"ANDROID_APK","versionName":"2.0",
                    "versionCode":20,"appName":"Player","shortDescription":"","releaseDate":"01/01/2026",
                    "binaries":[{"url":"${server.url("/player.apk")}","checksum":"$checksum","size":${apk.size}}],
                    "rules":{"mode":"recommended","oobe":{"action":"INSTALL_APP"},"runtime":{"action":"INSTALL_APP"}}}]"""
                )
                "/player.apk" -> Buffer().write(apk)
                else -> null
            }
        }
    }

    @After
    fun stop() = server.shutdown()

    /** Runs the upgrade work; the installer answers [succeeds] for the session that it commits. */
    private fun upgrade(succeeds: Boolean): WorkInfo {
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        val id: UUID = AppUpgradeScheduler.enqueueUpgrade("com.example.player", 20, application)
        var answered = 0
        repeat(200) {
            val info = WorkManager.getInstance(application).getWorkInfoById(id).get()
            if (info.state.isFinished) return info
            if (answered == 0) answered = Host.answerInstalls(application, succeeds)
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
        checksum = "0".repeat(64)
        val tampered = upgrade(succeeds = true)
        assertEquals(ErrorCode.SIGNATURE_ERROR.ordinal, tampered.outputData.getInt("errorCodeKey", -1))
    }
}
