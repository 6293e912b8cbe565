package app.sync

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.dalrera.android.services.common.api.data.Event
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import service.CoreDataServiceInjector

/** S3: a recorded event is kept in the session, then the upload work posts it as a realtime tag and removes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class EventUploadTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun recordedEventIsUploadedByTheWorker() {
        Fixtures.serve(server, Fixtures::sun)
        val application = ApplicationProvider.getApplicationContext<HostApplication>()
        val injector = CoreDataServiceInjector.instance!!
        injector.getPlaybackController().storeEvent(Event.newBuilder().type("test_type").key("test_key").value("recorded").build())

        // The upload work waits for the network, which the host's WorkManager then has.
        val driver = WorkManagerTestInitHelper.getTestDriver(application)!!
        val calls = Fixtures.calls(server) { calls ->
            WorkManager.getInstance(application).getWorkInfosForUniqueWork("com.dalrera.android.services.core.upload.realtime").get()
                .filter { it.state == WorkInfo.State.ENQUEUED }.forEach { driver.setAllConstraintsMet(it.id); driver.setInitialDelayMet(it.id) }
            calls.any { "test_key" in it }
        }

        assertTrue(calls.toString(), calls.any { it.startsWith("POST /rt/v1/reporttags") && """"key":"test_key","value":"recorded"""" in it })
        // Once the back end has answered, the sent tag is removed from the session.
        val dao = (injector.sessionManager.value as SessionManager).getDatabase()!!.realtimeTagDao()
        var kept = listOf<String?>()
        for (step in 1..50) {
            kept = runBlocking { dao.getTags() }.map { it.key }
            if ("test_key" !in kept) break
            Thread.sleep(100)
        }
        assertFalse(kept.toString(), "test_key" in kept)
    }
}
