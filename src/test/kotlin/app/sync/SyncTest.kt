package app.sync

import android.content.Intent
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.Host
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * S1: the app's first start registers it with the SUN back end (init-app, then its customer info);
 * once that is stored, a later start reports the launch and fetches the configuration.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class SyncTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun firstStartRegistersLaterStartLaunches() {
        Fixtures.serve(server, Fixtures::sun)

        Host.start(Intent())
        val first = Fixtures.calls(server) { calls -> calls.any { "/customer-info" in it } }
        assertEquals(listOf("/initapp/v1", "/core/sync/v2/customer-info"), first.map { it.split(' ')[1] })

        Host.start(Intent())
        val later = Fixtures.calls(server) { calls -> calls.any { "/fetch-conf" in it } }
        assertEquals(listOf("/core/init/v2/app-launch", "/core/init/v2/fetch-conf"), later.map { it.split(' ')[1] })
    }
}
