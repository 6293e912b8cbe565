/*
 * Exercises the CDN in two ways. One test points the app at a MockWebServer through the cdn.url
 * system property and reads the stored splash settings back through Host.cdnSplash. The other
 * builds CdnService directly with Retrofit and Gson. Each test enqueues its one response before
 * the call, and the server is shut down after each test.
 */
package com.dalrera.android.services.core

import androidx.test.core.app.ApplicationProvider
import com.dalrera.android.services.core.sfr.ws.CdnService
import com.dalrera.androidtv.appsUpdateManager.host.Host
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** S10: the CDN's splash settings, fetched, are stored in the CDN database and read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class CdnTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun splashSettingsAreStoredAndReadBack() {
        server.enqueue(MockResponse().setBody("""{"splash_version":3,"country":["fr","en"],"size":["1080p"],"orientation":["landscape"],"image":["welcome.png"]}"""))
        // server.url("/") ends in a slash, so the request path checked below is the full path
        // after the host.
        System.setProperty("cdn.url", server.url("/").toString())
        val application = ApplicationProvider.getApplicationContext<HostApplication>()

        // The summary shows the version, countries and images, but not sizes or orientations.
        assertEquals("version 3, countries [fr, en], images [welcome.png]", runBlocking { Host.cdnSplash(application) })
        // The splash settings are fetched under the application's package name and splash_v2.
        assertEquals("/com.dalrera.androidtv.myapps/splash_v2/splash.json", server.takeRequest().path)
    }

    @Test
    fun moreInfoWithoutTvListsGivesTheMobileList() {
        server.enqueue(MockResponse().setBody("""{"mobile":[{"type":"faq"}]}"""))
        val cdn = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build().create(CdnService::class.java)
        // body()!! requires a successful response with a body.
        val settings = runBlocking { cdn.fetchMoreInfoSettings("com.dalrera.androidtv.myapps") }.body()!!
        // With only mobile in the JSON, tv and mobileHms come back holding the same one-entry
        // list.
        assertEquals(listOf("faq", "faq", "faq"), listOf(settings.mobile, settings.tv, settings.mobileHms).map { it.single().type })
    }
}
