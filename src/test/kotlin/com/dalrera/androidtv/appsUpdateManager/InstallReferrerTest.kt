package com.dalrera.androidtv.appsUpdateManager

import androidx.test.core.app.ApplicationProvider
import app.env.ImageLoaderHolder
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The install referrer (S7): at the first start of a version, its install source is reported and
 * kept with the version; this app was installed from a file, with no installer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class InstallReferrerTest {
    @Test
    fun installSourceIsKeptWithTheVersion() {
        Fixtures.serversOnAClosedPort()
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        val store = ImageLoaderHolder.getImageLoader(application)
        for (step in 1..100) {
            if (store.getValue("install_referrer", "version") != null) break
            Thread.sleep(100)
        }
        assertEquals("not_available", store.getValue("install_referrer", "source"))
        assertEquals("1.0", store.getValue("install_referrer", "version"))
    }
}
