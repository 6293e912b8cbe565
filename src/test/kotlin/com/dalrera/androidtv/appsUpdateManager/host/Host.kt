package com.dalrera.androidtv.appsUpdateManager.host

import android.content.Context
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import app.network.RequestTrace
import authentication.AuthenticationCallback
import authentication.AuthenticationConfig
import com.dalrera.android.services.authent.ws.asc.AscWebService
import com.dalrera.android.services.authent.ws.asc.AscWsProvider
import com.dalrera.android.services.authent.ws.asc.GenerateOTPCertificateToResetPasswordWsModel
import com.dalrera.android.services.authent.ws.asc.GenerateOTPToResetPasswordRequestWsModel
import com.dalrera.android.services.authent.ws.asc.OTPValidationCertificateToResetPasswordWsModel
import com.dalrera.android.services.authent.ws.asc.ResetPasswordRequestWsModel
import com.dalrera.android.services.authent.ws.asc.ValidateOTPToResetPasswordRequestWsModel
import com.dalrera.android.services.common.api.data.DataError
import com.dalrera.android.services.common.api.data.DataResult
import kotlinx.coroutines.runBlocking
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit
import com.dalrera.android.services.authent.ws.cas.CasWebService
import com.dalrera.android.services.authent.ws.cas.HtmlFallbackConverterFactory
import com.dalrera.android.services.authent.ws.cas.toUpsLightContent
import java.util.Base64
import com.dalrera.android.services.core.sfr.database.CdnDatabaseDataServiceImpl
import com.dalrera.android.services.core.sfr.ws.CdnService
import service.CoreDataServiceInjector
import java.util.concurrent.ExecutionException
import com.dalrera.android.services.alerting.ip.FirebasePushListenerService
import com.dalrera.android.services.alerting.service.AlertJobService
import com.google.firebase.messaging.RemoteMessage
import android.content.ServiceConnection
import android.os.Binder
import android.os.Parcel
import com.dalrera.androidtv.myapps.monitor.AppObject
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.IBinder
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import com.dalrera.androidtv.appsUpdateManager.ui.AppUpdatesCatalogActivity
import java.io.File
import java.util.concurrent.FutureTask
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs the app in Robolectric, its host here, the way Android would, and does what the system
 * property `host` asks: steps separated by ';', each a command and its words (see the README).
 * It does the host's part only: starting, keys, broadcasts, queries, bindings and work are handed
 * to the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w960dp-h540dp-land-mdpi", shadows = [HostJobScheduler::class])
class Host {
    private val app = ApplicationProvider.getApplicationContext<HostApplication>()
    private var activity: Activity? = null

    @Test
    fun run() {
        System.getProperty("host", "start; idle; texts").split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            val words = step.split(Regex("\\s+"))
            println("> $step")
            when (words[0]) {
                "start" -> activity = start(intent(words))
                "keys" -> words.drop(1).flatMap { it.split(',') }.forEach { key(KeyEvent.keyCodeFromString("KEYCODE_$it")) }
                "idle" -> repeat(words.getOrElse(1) { "1000" }.toInt() / 100) {
                    // The main looper's clock moves on (Compose draws on its frames) while the
                    // app's background threads run in real time.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    // The screen shows its frame, laid out as the display would draw it.
                    activity?.let { frame(view()) }
                    Thread.sleep(100)
                }
                "screenshot" -> screenshot(File(words.getOrElse(1) { "target/host/screen.png" }))
                "texts" -> screenTexts(view()).forEach { println(it) }
                "click" -> click(view(), step.substringAfter(' ').replace('_', ' '))
                "broadcast" -> app.sendBroadcast(intent(words).setPackage(app.packageName))
                "query" -> query(words)
                "bind" -> bind(words)
                "work" -> work()
                "works" -> printWorks()
                "token" -> newToken(words[1])
                // A push message with these data keys ('_' stands for a space, but in URLs), as the push transport hands it to the app.
                "push" -> push(app, words.drop(1).map { it.substringBefore('=') to it.substringAfter('=') }
                    .associate { (key, value) -> key to if (key.endsWith("url")) value else value.replace('_', ' ') })
                    .forEach { println(it) }
                // Fires the action (or "content", "delete") of the last notification; prints what it starts.
                "fire" -> fire(app, step.substringAfter(' ').replace('_', ' ')).forEach { println("started ${it.toUri(Intent.URI_INTENT_SCHEME)}") }
                // A caller app's call of the services library (see call()).
                "call" -> println(call(app, words.drop(1)))
                "installs" -> println("answered ${installs(words.getOrElse(1) { "succeed" } == "succeed", words.getOrElse(2) { "1" }.toLong())} requests")
                else -> error("Unknown host step: $step")
            }
            shadowOf(Looper.getMainLooper()).idle()
            // What the step has started in other apps (a click, the launch of an installed app).
            started(app, 1).forEach { println("started ${it.toUri(Intent.URI_INTENT_SCHEME)}") }
        }
    }

    /** action=..., data=..., extra.<name>=<value> (true/false become booleans) and extras.<name>=a,b. */
    private fun intent(words: List<String>): Intent = Intent().also { intent ->
        words.drop(1).map { it.substringBefore('=') to it.substringAfter('=') }.forEach { (key, value) ->
            when {
                key == "action" -> intent.action = value
                key == "data" -> intent.data = Uri.parse(value)
                // extras.<name>=a,b: a string array.
                key.startsWith("extras.") -> intent.putExtra(key.removePrefix("extras."), value.split(',').toTypedArray())
                key.startsWith("extra.") -> value.toBooleanStrictOrNull()?.let { intent.putExtra(key.removePrefix("extra."), it) }
                    ?: intent.putExtra(key.removePrefix("extra."), value)
            }
        }
    }

    private fun view(): View = checkNotNull(activity) { "No activity started" }.window.decorView

    private fun key(code: Int) = press(view(), code)

    private fun screenshot(file: File) {
        val view = view()
        val bitmap = frame(view)
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.path} (${view.width}x${view.height})")
    }

    /** query <uri> [selection=...] [args=a,b] ('_' stands for a space): prints the column names, then each row. */
    private fun query(words: List<String>) {
        val options = words.drop(2).associate { it.substringBefore('=') to it.substringAfter('=').replace('_', ' ') }
        // Other apps query from their own process, so the app's main thread keeps running meanwhile.
        // A provider's exception reaches the client app, which prints it.
        runCatching {
            offMain { app.contentResolver.query(Uri.parse(words[1]), null, options["selection"], options["args"]?.split(',')?.toTypedArray(), null) }
        }.onFailure { return println("exception: ${it.cause ?: it}") }.getOrThrow().use { cursor ->
            if (cursor == null) return println("no cursor")
            println(cursor.columnNames.joinToString(" | "))
            while (cursor.moveToNext()) println((0 until cursor.columnCount).joinToString(" | ") { cursor.getString(it) ?: "null" })
        }
    }

    /** bind action=... [extra...]: binds the app's service; prints the connection, and the AppObject lists that an IMonitorService's listener receives. */
    private fun bind(words: List<String>) {
        val intent = intent(words).setPackage(app.packageName)
        created(app, intent)
        app.bindService(intent, object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                println("connected to $name: ${service?.interfaceDescriptor}")
                if (service?.interfaceDescriptor == MONITOR) registerListener(service) { objects ->
                    println("listener: [" + objects.joinToString { "${it.name} ${it.actionStatus} ${it.bundleId}" } + "]")
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) = println("disconnected from $name")
        }, android.content.Context.BIND_AUTO_CREATE)
    }

    /** Answers the install sessions that the app commits within 5 s. */
    private fun installs(succeeds: Boolean, versionCode: Long): Int {
        repeat(50) {
            answerInstalls(app, succeeds, versionCode).let { if (it > 0) return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        return 0
    }

    /** Runs each enqueued work as if its constraints and delays were met; prints name, state, output. */
    private fun work() {
        val workManager = WorkManager.getInstance(app)
        val driver = checkNotNull(WorkManagerTestInitHelper.getTestDriver(app))
        workManager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().forEach {
            // A work that has left the queue since (it ran, or was cancelled) is skipped.
            runCatching {
                driver.setAllConstraintsMet(it.id)
                driver.setInitialDelayMet(it.id)
                if (it.periodicityInfo != null) driver.setPeriodDelayMet(it.id)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        printWorks()
    }

    /** Prints each work's tags, state and output as they stand. */
    private fun printWorks() {
        WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(*WorkInfo.State.values())).get().forEach {
            println("${it.tags.sorted().joinToString(",")} ${it.state} ${it.outputData.keyValueMap}")
        }
    }

    companion object {
        private const val MONITOR = "com.dalrera.androidtv.myapps.monitor.IMonitorService"

        /**
         * The push transport's part: hands a message with [data] to the app's push service, then the
         * job scheduler's, running the work that it enqueues; returns the notifications shown then
         * (title, text, actions, and whether it shows a picture).
         */
        fun push(context: Context, data: Map<String, String>): List<String> {
            val message = RemoteMessage.Builder("host@fcm.googleapis.com").setMessageId("host-${data.hashCode()}").setData(data).build()
            val service = Robolectric.buildService(FirebasePushListenerService::class.java).create().get()
            offMain { service.onMessageReceived(message) }
            runJobs()
            return notifications(context).map { n ->
                "notification: ${n.extras.getCharSequence(Notification.EXTRA_TITLE)} | ${n.extras.getCharSequence(Notification.EXTRA_TEXT)} | " +
                    (n.actions ?: emptyArray()).joinToString { it.title } + if (n.extras.containsKey(Notification.EXTRA_PICTURE)) " | picture" else ""
            }
        }

        /** The notifications that the app shows. */
        fun notifications(context: Context): List<Notification> =
            shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

        /** The job scheduler's part: runs the work enqueued for the app's job services. */
        fun runJobs() {
            while (HostJobScheduler.enqueued.isNotEmpty()) {
                val (job, work) = HostJobScheduler.enqueued.removeAt(0)
                val service = Robolectric.buildService(Class.forName(job.service.className).asSubclass(AlertJobService::class.java)).create().get()
                offMain { service.onHandleWork(work.intent) }
            }
        }

        /**
         * The user's part: fires the action [title] (or "content", "delete") of the last
         * notification; an activity of the app that it starts is created as Android would, and
         * the intents of other apps' activities that are started are returned.
         */
        fun fire(context: Context, title: String): List<Intent> {
            val notification = notifications(context).last()
            when (title) {
                "content" -> notification.contentIntent
                "delete" -> notification.deleteIntent
                else -> checkNotNull(notification.actions.firstOrNull { it.title == title }) { "No action $title" }.actionIntent
            }.send()
            shadowOf(Looper.getMainLooper()).idle()
            runJobs()
            return started(context)
        }

        /**
         * The activities started within [rounds] turns of the main looper, 50 ms apart: one of the
         * app's is created as Android would, and the intents of other apps' activities are returned.
         */
        private fun started(context: Context, rounds: Int = 30): List<Intent> {
            val started = mutableListOf<Intent>()
            repeat(rounds) {
                generateSequence { shadowOf(context as Application).nextStartedActivity }.forEach { intent ->
                    if (intent.component?.packageName == context.packageName && intent.component?.className != AppUpdatesCatalogActivity::class.java.name) {
                        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
                    } else started += intent
                }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            return started
        }

        /**
         * A caller app's use of the services library: `verifyLogin LOGIN` asks the account service
         * (the `asc.url` setting, the application `myapps`) whether the login exists; `casProfile
         * LOGIN PASSWORD [-]` gets a CAS token, then the account's profile (the `cas.url` setting;
         * with `-`, no device fingerprint); `resetOtp LOGIN`, `validateOtp LOGIN CODE` and
         * `resetPassword LOGIN PASSWORD` reset a password with an OTP; `cdnSplash` fetches the app's splash settings from the CDN
         * (the `cdn.url` setting), stores them in the CDN database and reads them back; returns the
         * result as the caller gets it.
         */
        fun call(context: Context, words: List<String>): String = when (words[0]) {
            "verifyLogin" -> offMain { runBlocking { verifyLogin(context, words.getOrElse(1) { "" }) } }
            "casProfile" -> runCatching { offMain { runBlocking { casProfile(words[1], words[2], words.getOrNull(3) != "-") } } }
                .fold({ "profile: $it" }, { "failure: ${(it as? ExecutionException)?.cause ?: it}" })
            "cdnSplash" -> "splash: " + offMain { runBlocking { cdnSplash(context) } }
            "resetOtp", "validateOtp", "resetPassword" -> offMain { runBlocking { resetPassword(words) } }
            else -> error("Unknown call ${words[0]}")
        }

        /** The account service's login verification through AscWsProvider, its KPI printed. */
        private suspend fun verifyLogin(context: Context, login: String): String {
            val asc = AscWsProvider(AuthenticationConfig(System.getProperty("asc.url", "http://127.0.0.1:8082"), GsonConverterFactory.create(), "myapps", context),
                object : AuthenticationCallback {
                    override fun reportKpi(trace: RequestTrace) = println("kpi ${trace.serviceName}")
                })
            return when (val result = asc.verifyLogin(login)) {
                is DataResult.Success -> "success: ${result.result}"
                is DataResult.Failure -> "failure: ${(result.error as? DataError.WsError)?.wsError ?: result.error}"
            }
        }

        private suspend fun casProfile(login: String, password: String, fingerprint: Boolean): Any? {
            val cas = Retrofit.Builder().baseUrl(System.getProperty("cas.url", "http://127.0.0.1:8082/"))
                .addConverterFactory(HtmlFallbackConverterFactory(GsonConverterFactory.create())).build().create(CasWebService::class.java)
            val basic = "Basic " + Base64.getEncoder().encodeToString("$login:$password".toByteArray())
            val token = cas.createToken(basic, "host", if (fingerprint) "host-device" else "", null, "v1", 3600).body()?.createToken
            return token?.token?.let { cas.fetchUserProfile(it).body()?.ficheAccountManagerAndroid?.toUpsLightContent() } ?: "no token (${token?.code})"
        }

        /** A password reset's step on the account service (the `asc.url` setting): the answer's body, or its error. */
        private suspend fun resetPassword(words: List<String>): String {
            val asc = Retrofit.Builder().baseUrl(System.getProperty("asc.url", "http://127.0.0.1:8082") + "/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(AscWebService::class.java)
            val response = when (words[0]) {
                "resetOtp" -> asc.generateOTPToResetPassword("myapps", words[1], "myapps",
                    GenerateOTPToResetPasswordRequestWsModel(GenerateOTPCertificateToResetPasswordWsModel(media = "email")))
                "validateOtp" -> asc.validateOtpToResetPassword("myapps", words[1], "myapps",
                    ValidateOTPToResetPasswordRequestWsModel(OTPValidationCertificateToResetPasswordWsModel(words[2])))
                else -> asc.resetPassword("myapps", words[1], "myapps", ResetPasswordRequestWsModel(words[2]))
            }
            return if (response.isSuccessful) "success: ${response.body()}" else "failure: ${response.code()} ${response.errorBody()?.string()}"
        }

        /** The CDN's splash settings of the app, stored in the CDN database and read back (version, countries, images). */
        suspend fun cdnSplash(context: Context): String {
            val cdn = Retrofit.Builder().baseUrl(System.getProperty("cdn.url", "http://127.0.0.1:8080/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(CdnService::class.java)
            val settings = cdn.fetchSplashSettings(context.packageName).body() ?: return "none"
            val database = CdnDatabaseDataServiceImpl(CoreDataServiceInjector.instance!!.dalreraApplicationSettings).getCdnDatabase()!!
            database.splashDao().insert(settings)
            return database.splashDao().getSplashSettings()!!.let { "version ${it.splashVersion}, countries ${it.language}, images ${it.images}" }
        }

        /** The push transport's part: a new push token for the app, handed to its push service. */
        fun newToken(token: String) = Robolectric.buildService(FirebasePushListenerService::class.java).create().get().onNewToken(token)

        /**
         * As Android does when a client app binds [intent]: creates the app's service that it
         * resolves to, and hands its binder to the client; returns that binder.
         */
        fun created(context: Context, intent: Intent): IBinder? = context.packageManager.resolveService(intent, 0)?.serviceInfo?.let { info ->
            val service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service::class.java), intent).create().get()
            service.onBind(intent).also { shadowOf(context as Application).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(context, info.name), it) }
        }

        /** The client app's part of IMonitorService: registerListener (transaction 1) with a listener that hands on each AppObject list. */
        fun registerListener(service: IBinder, received: (Array<AppObject>) -> Unit) {
            val listener = object : Binder() {
                override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                    if (code != 1) return super.onTransact(code, data, reply, flags)
                    data.enforceInterface("com.dalrera.androidtv.myapps.monitor.IMonitorListener")
                    received(data.createTypedArray(AppObject.CREATOR)!!)
                    return true
                }
            }
            val data = Parcel.obtain()
            data.writeInterfaceToken(MONITOR)
            data.writeStrongBinder(listener)
            service.transact(1, data, null, 0)
            data.recycle()
        }

        /**
         * The screen drawn once into a bitmap: under Robolectric the frames that lay the screen
         * out may not have run yet, and drawing does it.
         */
        fun frame(view: View): Bitmap =
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

        /**
         * Runs [block] on another thread, as the app's background work or another app does, while
         * the main looper keeps running (the app's callbacks arrive on it); returns its result.
         */
        fun <T> offMain(block: () -> T): T {
            val task = FutureTask(block)
            Thread(task).start()
            while (!task.isDone) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            return task.get()
        }

        /** The texts that the screen shows, in their order on it, once it is drawn. */
        fun screenTexts(view: View): List<String> = frame(view).let { roots(view, merged = false).flatMap { texts(it) } }

        private val committedBefore = mutableSetOf<Int>()
        private val uninstallsBefore = mutableSetOf<String>()

        /**
         * The package installer's part: answers, with success or failure, each session that the
         * app had already committed at the previous call (an install takes its time on a device,
         * while the app gets ready for the answer), and each uninstall request likewise; returns
         * how many it answered.
         */
        fun answerInstalls(context: Context, succeeds: Boolean, versionCode: Long = 1): Int {
            val installer = context.packageManager.packageInstaller
            // The sessions that the app has opened, read as they are: opening one here, while the
            // app opens it on its own thread, could put a second session in its place.
            val sessions = ReflectionHelpers.getField<Map<Int, PackageInstaller.Session>>(shadowOf(installer), "sessions")
            val committed = installer.allSessions.mapNotNull { info ->
                sessions[info.sessionId]?.let { ReflectionHelpers.getField<IntentSender?>(Shadow.extract(it), "statusReceiver") }
                    ?.let { info to it }
            }
            val due = dueSince(committedBefore, committed) { (info, _) -> info.sessionId }
            due.forEach { (info, statusReceiver) ->
                statusReceiver.sendIntent(context, 0, Intent()
                    .putExtra(PackageInstaller.EXTRA_SESSION_ID, info.sessionId)
                    .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, info.appPackageName)
                    .putExtra(PackageInstaller.EXTRA_STATUS, if (succeeds) PackageInstaller.STATUS_SUCCESS else PackageInstaller.STATUS_FAILURE), null, null)
                // The finished session is gone, as on a device; an installed package is on the
                // device, at the APK's version code, [versionCode] here (the test APKs carry none).
                installer.abandonSession(info.sessionId)
                if (succeeds) shadowOf(context.packageManager).apply {
                    installPackage(PackageInfo().apply {
                        packageName = info.appPackageName
                        applicationInfo = ApplicationInfo().apply { packageName = info.appPackageName }
                        longVersionCode = versionCode
                    })
                    // Its launcher activity, as a TV app has one.
                    val launcher = ComponentName(info.appPackageName!!, "${info.appPackageName}.MainActivity")
                    addActivityIfNotPresent(launcher)
                    addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER) })
                }
            }
            // The uninstall requests (package name to the request's version and status receiver):
            // a package uninstalled leaves the device.
            val uninstalls = ReflectionHelpers.getField<MutableMap<String, Any>>(shadowOf(installer), "uninstalledPackages")
            val dueUninstalls = dueSince(uninstallsBefore, uninstalls.keys.toList()) { it }
            dueUninstalls.forEach { name ->
                if (succeeds) shadowOf(context.packageManager).removePackage(name)
                ReflectionHelpers.getField<IntentSender>(uninstalls.remove(name), "intentSender").sendIntent(context, 0, Intent()
                    .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, name)
                    .putExtra(PackageInstaller.EXTRA_STATUS, if (succeeds) PackageInstaller.STATUS_SUCCESS else PackageInstaller.STATUS_FAILURE), null, null)
            }
            return due.size + dueUninstalls.size
        }

        /** The [requests] already there at the previous call (by [key]); the others are kept in [before] for the next one. */
        private fun <T, K> dueSince(before: MutableSet<K>, requests: List<T>, key: (T) -> K): List<T> {
            val due = requests.filter { key(it) in before }
            before.clear()
            requests.filter { it !in due }.mapTo(before, key)
            return due
        }

        /** The screen's texts once they meet the condition, or after 20 s. */
        fun shown(activity: Activity, condition: (List<String>) -> Boolean): List<String> {
            var texts = emptyList<String>()
            repeat(200) {
                // Compose draws on the frames of the main looper's clock, so the clock moves on too;
                // the data comes from background threads in real time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                texts = screenTexts(activity.window.decorView)
                if (condition(texts)) return texts
                Thread.sleep(100)
            }
            return texts
        }

        /** Starts the catalog activity with [intent], shown on the display with the window's focus. */
        fun start(intent: Intent): Activity =
            Robolectric.buildActivity(AppUpdatesCatalogActivity::class.java, intent).setup().windowFocusChanged(true).get()

        /** Presses the D-pad's (or the remote's) key [code]: the focused view gets it. */
        fun press(view: View, code: Int) {
            val target = view.findFocus() ?: view
            target.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            target.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Presses the control that shows [text], as the D-pad's center on it would. */
        fun click(view: View, text: String) {
            frame(view)
            fun find(node: SemanticsNode): SemanticsNode? =
                node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && n.config.contains(SemanticsActions.OnClick) }
                    ?: node.children.firstNotNullOfOrNull { find(it) }
            val node = checkNotNull(roots(view, merged = true).firstNotNullOfOrNull { find(it) }) { "No control shows $text" }
            node.config[SemanticsActions.OnClick].action?.invoke()
        }

        /** The semantics roots of the Compose views under [view]: merged (a button with its texts), or each node apart. */
        private fun roots(view: View, merged: Boolean): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> listOf(if (merged) view.semanticsOwner.rootSemanticsNode else view.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it), merged) }
            else -> emptyList()
        }

        private fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
    }
}
