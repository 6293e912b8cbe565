/*
 * Builds one app Update from a JSON catalog entry and runs AppStatusLambda over combinations of
 * installed version, installing packages, downloads and running-work flag. It checks both the
 * resulting ToInstall, ToUpdate or UpToDate model and its indicator. The local state helper passes
 * one bundle id in each input and takes the single result. The last step maps two results through
 * AppItemMapper to show that item equality ignores the indicator.
 */
package app.firmware

import androidx.test.core.app.ApplicationProvider
import app.download2.Download
import app.download2.DownloadProgress
import app.download2.Downloading
import app.install.InstalledAppInfo
import app.mapper.AppItemMapper
import app.model.ToInstall
import app.model.ToUpdate
import app.model.UpToDate
import app.serialization.SerializationConfig
import com.dalrera.androidtv.appsUpdateManager.AppsUpdateManagerApplication
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.UpdateWsModel
import com.dalrera.androidtv.myapps.R
import indicator.Idle
import indicator.Pending
import indicator.Processing
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import indicator.Downloading as DownloadInProgress

/**
 * A2, A3: an app's state on the catalog and its info screen (AppStatusLambda), from what is
 * installed, its upgrade work, its download and its install session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class AppStateTest {
    @Test
    fun stateFollowsTheInstallAndTheUpgrade() {
        // The host application is read as AppsUpdateManagerApplication to reach its coreServices.
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        // The catalog entry has version code 20, one binary on a local port and mandatory rules;
        // toAppUpdate turns it into the Update the states carry.
        val update = SerializationConfig.json.decodeFromString<List<UpdateWsModel>>(
            """[{"bundleId":"com.example.player","bundleType":"ANDROID_APK","versionName":"2.0","versionCode":20,
            "appName":"Player","shortDescription":"","releaseDate":"01/01/2026",
            "binaries":[{"url":"http://127.0.0.1:9/player.apk","checksum":"abc","size":100}],
            "rules":{"mode":"mandatory","oobe":{"action":"INSTALL_APP"},"runtime":{"action":"INSTALL_APP"}}}]"""
        ).single().toAppUpdate()
        // The use case comes from the application's core services and is cast to its concrete
        // type.
        val states = AppStatusLambda(listOf(update), application.coreServices.observeAppsStatusUseCase.value as ObserveAppsStatusUseCase)
        // DownloadProgress(100, 40) shows up as 40 in the downloading indicator below. The
        // download is named after the bundle id, version code and checksum of the binary above.
        val downloading = listOf(Downloading(DownloadProgress(100, 40), Download(0, "com.example.player:20:abc")))
        // installed is the installed version code, or null for none; installing puts the bundle id
        // in the installing list; running is the bundle's work-running flag.
        fun state(installed: Long?, installing: Boolean, downloads: List<Downloading>, running: Boolean) = runBlocking {
            states.invoke(
                listOfNotNull(installed?.let { InstalledAppInfo("com.example.player", "", it) }).associateBy { it.bundleId },
                if (installing) listOf("com.example.player") else emptyList(), downloads, mapOf("com.example.player" to running),
            ).single()
        }
        val old = InstalledAppInfo("com.example.player", "", 10)
        val current = InstalledAppInfo("com.example.player", "", 20)
        // No installed version gives ToInstall, 10 below 20 gives ToUpdate carrying the installed
        // info, and 20 gives UpToDate.
        assertEquals(ToInstall(update, Idle), state(null, false, emptyList(), false))
        assertEquals(ToUpdate(update, Idle, old), state(10, false, emptyList(), false))
        assertEquals(UpToDate(update, Idle, current), state(20, false, emptyList(), false))
        // While its upgrade work runs: pending, then downloading with its progress, then installing.
        assertEquals(ToInstall(update, Pending(null)), state(null, false, emptyList(), true))
        assertEquals(ToInstall(update, DownloadInProgress(R.string.download_in_progress_label, 40)), state(null, false, downloading, true))
        // Being in the installing list takes precedence over the download progress, so Processing
        // is shown.
        assertEquals(ToUpdate(update, Processing(R.string.installation_in_progress_label), old), state(10, true, downloading, true))
        // A download left over without its work shows nothing.
        assertEquals(ToInstall(update, Idle), state(null, false, downloading, false))
        // The screens' items of one version in one state are equal whatever their progress, and hash alike.
        val items = listOf(state(null, false, emptyList(), false), state(null, false, downloading, true)).map { AppItemMapper.toAppItem(it, null) }
        // The idle item and the downloading item collapse into one set element, so equals and
        // hashCode of the mapped items ignore the indicator.
        assertEquals(1, items.toSet().size)
    }
}
