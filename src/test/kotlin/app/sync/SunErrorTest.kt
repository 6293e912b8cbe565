/*
 * Points the services at a MockWebServer whose dispatcher answers every request with 403 and a
 * JSON error body. It then calls sendPushInfo directly through AppSyncService's web services and
 * checks that the Failure carries the body's code and message as a SunError.
 */
package app.sync

import com.dalrera.android.services.common.api.data.DataError
import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.internal.data.Os
import com.dalrera.android.services.core.internal.data.SunError
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import service.CoreDataServiceInjector

/** S1, S2: the SUN back end's error body comes back as its code and message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class SunErrorTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun errorBodyBecomesItsDataError() {
        // Fixtures.serve is given a handler that returns null; the dispatcher set on the next line
        // then answers every request.
        Fixtures.serve(server) { null }
        // Set after serve, this dispatcher gives the same 403 to every path, whichever request the
        // call makes.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(403)
                .setBody("""{"timestamp":"2026-01-01T00:00:00Z","code":"unknown_device","message":"not registered"}""")
        }
        val sync = CoreDataServiceInjector.instance!!.channelProvider.value as AppSyncService

        val result = runBlocking {
            // The device carries only an id; os, application and an empty list make up the rest of
            // the request.
            sync.getWebServices().sendPushInfo(Device(id = "d1"), Os("androidtv", "9", 28), Application("com.example", "1.0", 1), emptyList(), false)
        }

        // The casts throw if the result is not a Failure holding a WsError, which fails the test
        // as surely as a wrong code.
        assertEquals(SunError("unknown_device", "not registered"), ((result as DataResult.Failure).error as DataError.WsError).wsError)
    }
}
