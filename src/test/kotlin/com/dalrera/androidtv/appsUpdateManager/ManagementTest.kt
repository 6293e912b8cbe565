package com.dalrera.androidtv.appsUpdateManager

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.Host
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import java.security.MessageDigest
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
 * The periodic application management (A8, A12): once woken up, the app installs what the rules
 * force, one upgrade work an app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class ManagementTest {
    private val server = MockWebServer()
    private val apk = "not really an APK, but its bytes".toByteArray()

    @Before
    fun serve() {
        val checksum = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }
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
                    "rules":{"mode":"mandatory","oobe":{"action":"FORCE_INSTALL"},"runtime":{"action":"FORCE_INSTALL"}}}]"""
                )
                "/player.apk" -> Buffer().write(apk)
                else -> null
            }
        }
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun managementInstallsWhatTheRulesForce() {
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        val workManager = WorkManager.getInstance(application)
        val driver = WorkManagerTestInitHelper.getTestDriver(application)!!
        application.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(application.packageName))
        val upgrade = WorkQuery.fromTags("ApplicationUpgradeWorkerTag")
        for (step in 1..300) {
            // The management's first run waits for its initial delay, then for the upgrade.
            workManager.getWorkInfosByTag("PERIODIC_WORKER_NAME").get().filter { it.state == WorkInfo.State.ENQUEUED }
                .forEach { driver.setInitialDelayMet(it.id) }
            Host.answerInstalls(application, true)
            shadowOf(Looper.getMainLooper()).idle()
            if (workManager.getWorkInfos(upgrade).get().any { it.state.isFinished }) break
            Thread.sleep(100)
        }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), workManager.getWorkInfos(upgrade).get().map { it.state })
        val sent = shadowOf(application).broadcastIntents.single { it.action == "com.dalrera.androidtv.myapps.INSTALL_SUCCESS" }
        assertEquals("com.example.player", sent.getStringExtra("bundleId"))
    }
}
