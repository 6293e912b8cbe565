/*
 * Builds a further services configuration from the running injector's settings, security token and
 * callback, with enableUseApp set. It then checks that the mock server receives a GET to useapp/v1
 * for the app's id and version.
 */
package app.sync

import app.config2.ServicesCoreConfig
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import service.CoreDataServiceInjector
import servicescore.ServicesConfigBuilder

/** S6: services built with the use-app ping enabled ping useapp/v1 with the app's id, version and device id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class UseAppTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun useAppIsPingedWhenEnabled() {
        Fixtures.serve(server, Fixtures::sun)
        // The injector instance is read after the host has started; the !! fails the test at once
        // if none exists.
        val app = CoreDataServiceInjector.instance!!

        // Only enableUseApp is set in the config; the other three inputs are taken from the
        // running injector.
        ServicesConfigBuilder().settings(app.dalreraApplicationSettings).config(ServicesCoreConfig(enableUseApp = true))
            .securityTokenCallback(app.securityToken).callback(app.dalreraServicesCoreCallback).build()

        val calls = Fixtures.calls(server) { calls -> calls.any { "/useapp/" in it } }
        // The path checked ends after the app's package id and version 1.0; the device id segment
        // after it is not checked.
        assertTrue(calls.toString(), calls.any { it.startsWith("GET /useapp/v1/com.dalrera.androidtv.myapps/1.0/") })
    }
}
