package com.dalrera.androidtv.appsUpdateManager.host

import app.device3.RuleMode
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Rules
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * What the tests give the app: its servers (a closed port of this machine, or a local server),
 * and update rules that keep an update offered at any hour, on any device.
 */
object Fixtures {
    fun serversOnAClosedPort() = serversAt("http://127.0.0.1:9/")

    /** Starts [server], which answers a path with the body that [bodies] gives for it, else 404; the app's servers are it. */
    fun serve(server: MockWebServer, bodies: (String?) -> Buffer?) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                bodies(request.path)?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }
        server.start()
        serversAt(server.url("/").toString())
    }

    private fun serversAt(url: String) {
        listOf(url, "configuration.json", "updates.json", "login", "password")
            .forEachIndexed { index, value -> System.setProperty("app.label.$index", value) }
        System.setProperty("sun.url.SUN_BASE_PROD_URL", url)
    }

    fun rules(mode: RuleMode, action: Action = Action.Install) = Rules(
        mode, action, action, false, 0, 24, null, null,
        emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
    )
}
