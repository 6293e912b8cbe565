package com.dalrera.androidtv.appsUpdateManager

import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.device3.RuleMode
import app.update.entity.AppUpdateEntity
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.Host
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo
import com.dalrera.androidtv.appsUpdateManager.repository.update.database.AppUpdateDataBase
import com.dalrera.androidtv.appsUpdateManager.ui.AppUpdatesCatalogActivity
import com.dalrera.androidtv.myapps.R
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The catalog and app-info screens over the updates that the app has stored (its server is
 * unreachable: the settings point it at a closed port of this machine).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class CatalogTest {
    /**
     * A2, A3, A4: apps to install, stored by the last update refresh (the server is unreachable),
     * is listed by the catalog; its info screen offers to install it, and shows its release note.
     */
    @Test
    fun storedUpdateIsListedAndOffered() {
        Fixtures.serversOnAClosedPort()
        // Weather's icon is on a server of its own.
        val icons = MockWebServer().apply { enqueue(MockResponse().setBody(Buffer().write(png()))) }
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        val rules = Fixtures.rules(RuleMode.Recommended)
        runBlocking {
            AppUpdateDataBase.of(application).getAppUpdateDao().insertAll(listOf("Player", "Weather").map { name ->
                AppUpdateEntity(
                    null, name, "com.example.${name.lowercase()}", 20, "2.0", "Plays videos", null, null, NOTE, "01/01/2026",
                    DownloadInfo("http://127.0.0.1:9/player.apk", 1024, false, "abc"),
                    DownloadInfo(icons.url("/weather.png").toString(), 0, false, "").takeIf { name == "Weather" }, rules,
                )
            })
            // A refresh already running read the store without this update; the next one reads it.
            application.coreServices.provideUpdatesDataSource().fetchUpdatesFromService()
        }
        val catalog = Host.start(Intent())
        val listed = Host.shown(catalog) { it.contains("Weather") }
        assertTrue(listed.toString(), listed.containsAll(listOf("Player", "Plays videos", "2.0")))
        // A2: Weather's card fetches its icon.
        assertEquals(listOf("GET /weather.png "), Fixtures.calls(icons) { it.isNotEmpty() })
        // The D-pad: the first card has the focus, DOWN moves it to the next, CENTER opens its info.
        Host.shown(catalog) { catalog.window.decorView.findFocus() != null }
        Host.press(catalog.window.decorView, KeyEvent.KEYCODE_DPAD_DOWN)
        Host.press(catalog.window.decorView, KeyEvent.KEYCODE_DPAD_CENTER)
        val opened = Host.shown(catalog) { it.contains(application.getString(R.string.install_app_label)) }
        assertTrue(opened.toString(), opened.contains("Weather") && !opened.contains("Player"))
        // BACK, which the window hands to the activity, returns from the app's info to the catalog.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { catalog.window.decorView.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        assertTrue(Host.shown(catalog) { it.contains("Player") }.contains("Player"))

        val info = Robolectric.buildActivity(
            AppUpdatesCatalogActivity::class.java,
            Intent("com.dalrera.androidtv.myapps.APP_INFO").putExtra("bundleId", "com.example.player"),
        ).setup().get()
        val texts = Host.shown(info) { it.contains("Player") }
        assertTrue(texts.toString(), texts.containsAll(listOf("Player", application.getString(R.string.install_app_label))))
        // The deep link opens it too; a versionCode that is not a number counts as none.
        val linked = Host.start(Intent(Intent.ACTION_VIEW, Uri.parse("myapps://com.dalrera.androidtv.myapps/app_info?bundleId=com.example.player&versionCode=next")))
        assertTrue(Host.shown(linked) { it.contains("Player") }.contains("Player"))

        // A4: its release note opens in a web view.
        Host.click(info.window.decorView, application.getString(R.string.release_note_details_label))
        val note = Host.shown(info) { true }.let { webViews(info.window.decorView) }.single()
        assertEquals(NOTE, shadowOf(note).lastLoadedUrl)
    }

    private fun png() = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        const val NOTE = "http://127.0.0.1:9/note.html"
    }
}
