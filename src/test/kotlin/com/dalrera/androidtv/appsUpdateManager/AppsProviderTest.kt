package com.dalrera.androidtv.appsUpdateManager

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.device3.RuleMode
import app.update.entity.AppUpdateEntity
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo
import com.dalrera.androidtv.appsUpdateManager.repository.update.database.AppUpdateDataBase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A14: the apps content provider tells other apps the state of one app's latest update, and lists
 * the apps with an update (the stored updates; the server is unreachable).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class AppsProviderTest {
    @Test
    fun statusOfOneAppAndTheList() {
        Fixtures.serversOnAClosedPort()
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        runBlocking {
            AppUpdateDataBase.of(application).getAppUpdateDao().insertAll(listOf(
                AppUpdateEntity(null, "Player", "com.example.player", 20, "2.0", "short", null, null, null, "01/01/2026",
                    DownloadInfo("http://127.0.0.1:9/p.apk", 1, false, "a"), null, Fixtures.rules(RuleMode.Recommended)),
                AppUpdateEntity(null, "Player", "com.example.player", 21, "2.1", "short", null, null, null, "01/01/2026",
                    DownloadInfo("http://127.0.0.1:9/p.apk", 1, false, "a"), null, Fixtures.rules(RuleMode.Mandatory)),
            ))
        }
        val base = "content://com.sfr.apps_update_manager_api.applications_provider/"
        offMain { application.contentResolver.query(Uri.parse(base + "application_status"), null, null, arrayOf("bundleId=com.example.player"), null) }!!.use {
            it.moveToFirst()
            // The newest version; the strongest of the actions (Mandatory before Recommended).
            assertEquals(listOf("com.example.player", "MANDATORY", "Player", "2.1", "21", "false"), (0 until it.columnCount).map { i -> it.getString(i) })
        }
        offMain { application.contentResolver.query(Uri.parse(base + "application_list"), null, null, null, null) }!!.use {
            assertEquals(listOf("bundleId", "actionStatus", "actionMode", "appName", "appIcon"), it.columnNames.toList())
            assertEquals(2, it.count)
        }
    }

    /** Runs the query as other apps do, off the main thread, which keeps serving the app meanwhile. */
    private fun <T> offMain(block: () -> T): T {
        val result = java.util.concurrent.FutureTask(block)
        Thread(result).start()
        while (!result.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.get()
    }
}
