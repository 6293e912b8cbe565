/*
 * Starts the app under Robolectric with its servers on a closed port and checks the launcher
 * activity, the catalog title and the one wake-up work. A second test sends the package-replaced
 * broadcast to the application itself, then reads the version back from the services core's
 * settings store.
 */
package com.dalrera.androidtv.appsUpdateManager

import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.dalrera.androidtv.appsUpdateManager.ui.AppUpdatesCatalogActivity
import com.dalrera.androidtv.myapps.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import android.content.Intent
import app.device2.SettingsStore
import app.env.AppEnvironmentStore
import org.junit.Assert.assertNull
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.Host
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import android.os.Looper

/**
 * The start (A1, A2): the manifest's application runs its onCreate, the launcher activity is
 * resumed with the catalog's first screen, and the wake-up work is enqueued.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class AppStartTest {

    @Before
    fun settings() {
        // Every test starts with the servers pointed at a closed port, so no server answer reaches
        // the app.
        Fixtures.serversOnAClosedPort()
    }

    @Test
    fun appStartsOnTheCatalog() {
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs what those steps posted.
        val activity = Robolectric.buildActivity(AppUpdatesCatalogActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
        assertTrue(Host.screenTexts(activity.window.decorView).contains(application.getString(R.string.catalog_title)))
        // Exactly one work info under the unique name shows the wake-up work was enqueued once,
        // not twice.
        val wakeUp = WorkManager.getInstance(application).getWorkInfosForUniqueWork("schedule_updates_worker_tag").get()
        assertEquals(1, wakeUp.size)
    }

    /**
     * S5: once the package is replaced, the services core's start-up reporter keeps the new
     * version (and reports it).
     */
    @Test
    fun packageReplacedKeepsTheNewVersion() {
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        val store = AppEnvironmentStore.of(application)
        // No version is stored before the broadcast, so a value read afterward comes from handling
        // it.
        assertNull(store.getValue(SettingsStore.storeName("services.core", true), "application.version"))
        // setPackage sends the broadcast to this application's own receivers only.
        application.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(application.packageName))
        // Idling the main looper delivers the broadcast before the store is read again.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1.0", store.getValue(SettingsStore.storeName("services.core", true), "application.version"))
    }

}
