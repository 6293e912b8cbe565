/*
 * Starts the host against a mock SUN server and waits until registration reaches its customer-info
 * call. It then gives the host a new push token and checks that exactly one push-info request
 * carries it.
 */
package app.sync

import android.content.Intent
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.Host
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** S2: a new push token from the push service, once the app is registered, is stored and sent in a push-info. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class PushTokenTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun newTokenIsSent() {
        Fixtures.serve(server, Fixtures::sun)
        Host.start(Intent())
        // Waiting for customer-info means the app is registered before the token arrives.
        Fixtures.calls(server) { calls -> calls.any { "/customer-info" in it } }

        Host.newToken("token-1")

        // single fails the test if there is no push-info call, or more than one.
        val pushInfo = Fixtures.calls(server) { calls -> calls.any { "/push-info" in it } }.single { "/push-info" in it }
        // The body must hold the connector and token side by side as written, not just the token.
        assertTrue(pushInfo, pushInfo.contains(""""pushConnector":"firebase","pushToken":"token-1""""))
    }
}
