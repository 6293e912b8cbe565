/*
 * Calls AscWsProvider.verifyLogin against a MockWebServer whose dispatcher answers by the last
 * path segment of the request URL: a known login, an empty one, or any other. Each call runs under
 * runBlocking, and its DataResult is cast to the branch it must be, so a wrong branch fails with a
 * cast error. The AuthenticationCallback adds one service name per reported trace, so the list
 * counts the KPI reports.
 */
package com.dalrera.android.services.authent

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.network.RequestTrace
import authent.model.AscError
import authentication.AuthenticationCallback
import authentication.AuthenticationConfig
import com.dalrera.android.services.authent.ws.asc.AscErrorType
import com.dalrera.android.services.authent.ws.asc.AscWsProvider
import com.dalrera.android.services.common.api.data.DataError
import com.dalrera.android.services.common.api.data.DataResult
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
import retrofit2.converter.gson.GsonConverterFactory

/** S9: verifyLogin's answers: a login found, one not found, and the account service's error (an empty login). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VerifyLoginTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun verifyLoginResults() {
        server.dispatcher = object : Dispatcher() {
            // The login is the final path segment, so an empty login gives an empty segment and
            // reaches the 400 branch.
            override fun dispatch(request: RecordedRequest) = when (request.requestUrl!!.pathSegments.last()) {
                "jane@example.com" -> MockResponse().setBody("""{"reponse":{"code":"V_F_S"}}""")
                "" -> MockResponse().setResponseCode(400).setBody("""{"erreur":{"code":"LOGIN_VIDE","message":"empty"}}""")
                else -> MockResponse().setBody("""{"reponse":{"code":"V_NF_S"}}""")
            }
        }
        val kpis = mutableListOf<String>()
        // removeSuffix drops the server URL's trailing slash before it becomes the base URL;
        // "myapps" is the value checked below as the Authorization header.
        val asc = AscWsProvider(
            AuthenticationConfig(server.url("").toString().removeSuffix("/"), GsonConverterFactory.create(), "myapps", ApplicationProvider.getApplicationContext()),
            object : AuthenticationCallback {
                override fun reportKpi(trace: RequestTrace) { kpis += trace.serviceName }
            })

        // The code V_F_S gives true and V_NF_S gives false.
        assertEquals(true, (runBlocking { asc.verifyLogin("jane@example.com") } as DataResult.Success).result)
        assertEquals(false, (runBlocking { asc.verifyLogin("nobody@example.com") } as DataResult.Success).result)
        val empty = runBlocking { asc.verifyLogin("") } as DataResult.Failure
        // The 400 answer becomes a WsError whose AscError pairs the OTHER type with the raw code
        // LOGIN_VIDE.
        assertEquals(AscError(AscErrorType.OTHER, "LOGIN_VIDE"), (empty.error as DataError.WsError).wsError)
        // All three calls report a KPI, the failed one included.
        assertEquals(3, kpis.size)
        assertEquals("myapps", server.takeRequest().getHeader("Authorization"))
    }
}
