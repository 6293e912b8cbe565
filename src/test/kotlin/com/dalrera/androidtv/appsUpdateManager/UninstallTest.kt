package com.dalrera.androidtv.appsUpdateManager

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The periodic application management's forced uninstall (A8), apart from ManagementTest: the
 * app's singletons live as long as the test's JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class UninstallTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /** An installed app that the rules force out is uninstalled by the management's run, which then ends. */
    @Test
    fun managementUninstallsWhatTheRulesForceOut() {
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        shadowOf(application.packageManager).installPackage(PackageInfo().apply {
            packageName = PLAYER
            applicationInfo = ApplicationInfo().apply { packageName = PLAYER }
            // The update's version: the rules uninstall it at that version or above.
            longVersionCode = 20
        })
        val apk = "an APK".toByteArray()
        Fixtures.serve(server, Fixtures.files(server, 1, apk) { Fixtures.update(server, PLAYER, apk, action = "FORCE_UNINSTALL") })
        fun installed() = runCatching { application.packageManager.getPackageInfo(PLAYER, 0) }.isSuccess
        val runs = Fixtures.wakeAndManage(application, Intent.ACTION_BOOT_COMPLETED, "PERIODIC_WORKER_NAME") { works ->
            !installed() && works.all { it.state == WorkInfo.State.ENQUEUED }
        }
        assertFalse(installed())
        assertEquals(listOf(WorkInfo.State.ENQUEUED), runs.map { it.state })
    }

    private companion object {
        const val PLAYER = "com.example.player"
    }
}
