/*
 * Triggers the custom data refresh, then opens the services core's database through an
 * AppEnvironment and SessionManager built here. It polls the string custom data until any row
 * appears: up to 100 tries, 100 ms apart, about ten seconds. Then it checks the model and the
 * device id.
 */
package com.dalrera.androidtv.appsUpdateManager

import android.os.Build
import androidx.test.core.app.ApplicationProvider
import app.device2.DeviceIdentity
import app.entity.CustomDataType
import app.env.AppEnvironment
import app.sync.SessionManager
import com.dalrera.android.services.common.api.data.SunConf
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import config.ConfigFactory
import config.XmsInjectorConfig
import executor.AppExecutors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The custom data report (S4) with the device's info (A18): its model, middleware version, id and
 * MAC address are refreshed into the services core's database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class CustomDataTest {
    @Test
    fun deviceInfoIsReportedAsCustomData() {
        Fixtures.serversOnAClosedPort()
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        application.coreServices.provideCustomDataReporter().refreshCustomData()
        // This environment is built only to reach the database through SessionManager.
        val settings = AppEnvironment(
            application, application.resources, AppExecutors(), SunConf.Prod, ConfigFactory(application, XmsInjectorConfig()),
        )
        val dao = SessionManager(settings).getDatabase()!!.initAppDao()
        var stored = emptyMap<String, String>()
        // If nothing arrives by the last try, stored stays empty and the assertions below fail
        // with nulls.
        for (step in 1..100) {
            stored = runBlocking { dao.selectAll(CustomDataType.CUSTOM_DATA_STRING) }.associate { it.key to it.value }
            if (stored.isNotEmpty()) break
            Thread.sleep(100)
        }
        // customString0 holds the model and customString2 the device id; no other key is checked.
        assertEquals(Build.MODEL, stored["customString0"])
        assertEquals(DeviceIdentity.getDeviceId(application, application.resources), stored["customString2"])
    }
}
