package com.dalrera.androidtv.appsUpdateManager.host

import app.device3.RuleMode
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Rules
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.Shadows.shadowOf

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
        bases[server] = server.url("/")
        serversAt(bases.getValue(server).toString())
    }

    /**
     * The served servers' base URLs, read once: a server's url() waits for its lock, which its
     * shutdown holds while it waits for the answers under way, and the answers name URLs.
     */
    private val bases = ConcurrentHashMap<MockWebServer, HttpUrl>()

    private fun url(server: MockWebServer, path: String) = bases[server]?.resolve(path) ?: server.url(path)

    private fun serversAt(url: String) {
        // The wake-up that the app's start runs ends before the servers are set, as on a box that
        // starts before it reaches them: a run that met half of the settings could go on with them.
        val workManager = WorkManager.getInstance(ApplicationProvider.getApplicationContext())
        for (step in 1..50) {
            if (workManager.getWorkInfosForUniqueWork("schedule_updates_worker_tag").get().all { it.state.isFinished }) break
            Thread.sleep(100)
        }
        listOf(url, "configuration.json", "updates.json", "login", "password")
            .forEachIndexed { index, value -> System.setProperty("app.label.$index", value) }
        System.setProperty("sun.url.SUN_BASE_PROD_URL", url)
    }

    fun rules(mode: RuleMode, action: Action = Action.Install) = Rules(
        mode, action, action, false, 0, 24, null, null,
        emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
    )

    /**
     * The [action] broadcast (the box's boot, or a forced management) wakes the management up; its
     * first run (and only that one) starts once its delays are met, and the installer answers each install and
     * uninstall with success; returns the works of [tag] once they meet [until] (one is finished).
     */
    fun wakeAndManage(
        application: Application, action: String, tag: String,
        until: (List<WorkInfo>) -> Boolean = { works -> works.any { it.state.isFinished } },
    ): List<WorkInfo> {
        val workManager = WorkManager.getInstance(application)
        val driver = WorkManagerTestInitHelper.getTestDriver(application)!!
        application.sendBroadcast(Intent(action).setPackage(application.packageName))
        val started = mutableSetOf<UUID>()
        for (step in 1..300) {
            workManager.getWorkInfosByTag("PERIODIC_WORKER_NAME").get().filter { it.state == WorkInfo.State.ENQUEUED && started.add(it.id) }
                .forEach { driver.setInitialDelayMet(it.id); driver.setPeriodDelayMet(it.id) }
            Host.answerInstalls(application, true)
            shadowOf(Looper.getMainLooper()).idle()
            if (until(workManager.getWorkInfosByTag(tag).get())) break
            Thread.sleep(100)
        }
        return workManager.getWorkInfosByTag(tag).get()
    }

    /**
     * A client app binds the monitor service of [intent] and registers a listener while the
     * installer answers each install with success; returns the lists (name, action, bundle id)
     * that the listener received, once one comes empty (all installed) or after 30 s.
     */
    fun monitor(application: Application, intent: Intent): List<List<String>> {
        val received = CopyOnWriteArrayList<List<String>>()
        Host.registerListener(Host.created(application, intent.setPackage(application.packageName))!!) { objects ->
            received += objects.map { "${it.name} ${it.actionStatus} ${it.bundleId}" }
        }
        for (step in 1..300) {
            Host.answerInstalls(application, true, 20)
            shadowOf(Looper.getMainLooper()).idle()
            if (received.lastOrNull()?.isEmpty() == true) break
            Thread.sleep(100)
        }
        return received
    }

    /** The SUN back end's answers to the services' calls: their timestamps, no configurations; an empty body for the others. */
    fun sun(path: String?): Buffer? = when {
        path == null -> null
        path.startsWith("/initapp/v1") || path.startsWith("/updateapp/v1") || path.startsWith("/rt/v1") -> Buffer().writeUtf8("""{"ts":"20260101000000"}""")
        path.endsWith("/fetch-conf") -> Buffer().writeUtf8("""{"timestamp":"2026-01-01T00:00:00Z","configurations":[]}""")
        path.startsWith("/core/") || path.startsWith("/useapp/") -> Buffer()
        else -> null
    }

    /** The services' calls (method, path and body) that [server] receives, the app's main looper running, until [done] or after 20 s. */
    fun calls(server: MockWebServer, done: (List<String>) -> Boolean): List<String> {
        val calls = mutableListOf<String>()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            server.takeRequest(100, TimeUnit.MILLISECONDS)?.takeUnless { it.path!!.endsWith(".json") }
                ?.let { calls += "${it.method} ${it.path} ${it.body.readUtf8()}" }
            if (done(calls)) return calls
        }
        return calls
    }

    /** The app's own entry on the configuration server: [versionCode], its APK [apk], refreshed every [intervalHours]. */
    fun configuration(server: MockWebServer, versionCode: Int, apk: ByteArray, intervalHours: Int = 1) =
        """{"appName":"My apps","bundleId":"com.dalrera.androidtv.myapps","versionName":"1.0",
        "versionCode":$versionCode,"shortDescription":"","url":"${url(server, "/myapps.apk")}",
        "checksum":"${sha256(apk)}","size":${apk.size},"configUrl":"updates.json","configLoopIntervalH":$intervalHours}"""

    /** An update of [bundleId] to [versionName] (code 20) with [apk], which the rules give [action] (forced by default) on [deviceModels] (any model when empty). */
    fun update(server: MockWebServer, bundleId: String, apk: ByteArray, type: String = "ANDROID_APK", deviceModels: String = "[]", versionName: String = "2.0", action: String = "FORCE_INSTALL") =
        """{"bundleId":"$bundleId","bundleType":"$type","versionName":"$versionName","versionCode":20,"appName":"$bundleId",
        "shortDescription":"","releaseDate":"01/01/2026",
        "binaries":[{"url":"${url(server, "/player.apk")}","checksum":"${sha256(apk)}","size":${apk.size}}],
        "rules":{"mode":"mandatory","oobe":{"action":"$action"},"runtime":{"action":"$action"},
        "deviceModels":$deviceModels}}"""

    /** The server's files: the app's configuration at [versionCode], and an update list ([updates]: one that forces [apk] on the box). */
    fun files(server: MockWebServer, versionCode: Int, apk: ByteArray, updates: () -> String = { update(server, "com.example.player", apk) }): (String?) -> Buffer? = { path ->
        when (path) {
            "/configuration.json" -> Buffer().writeUtf8(configuration(server, versionCode, apk))
            "/updates.json" -> Buffer().writeUtf8("[${updates()}]")
            "/player.apk", "/myapps.apk" -> Buffer().write(apk)
            else -> null
        }
    }

    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
}
