/*
 * Records request outcomes and other events into a local session store and schedules their upload
 * through WorkManager. Events enter through onReportResult or storeEvent and are trimmed there.
 * They are then handled one at a time on a single-thread dispatcher under eventLock. reportEvent
 * filters each event by configuration, enrichEvent adds referrer data, custom data and group
 * prefixes, and processSessionEvent writes the event into the active session inside a Room
 * transaction. A session is replaced when it reaches 200 tags or passes a configured age, and the
 * new one keeps the old one's foreground or background mode. Configuration, databases and device
 * info come from the injected factories, each called and cast to the type that step needs.
 */
package events

import androidx.room.withTransaction
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import api.ConfigProvider
import events.EventRepository
import app.di.InstallReferrerSource
import com.dalrera.android.services.common.api.data.DataError
import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.common.api.data.Event
import com.dalrera.android.services.core.worker.EventUploadWorker
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import app.storage.dao.DatabaseDao as SessionDao
import app.sync.OsInfoProvider
import app.sync.SessionManager
import service.AppServiceFactory
import service.DateUtils
import app.entity.CustomDataType
import app.entity.DeviceSnapshot
import app.entity.RealtimeTagEntity
import app.sync.AppSyncService
import app.sync.ApplicationInfoProvider
import app.sync.NetworkInfoProvider
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.network.CallExecutor
import app.network.RequestTrace
import org.slf4j.LoggerFactory
import app.env.AppEnvironment

/**
 * Each AppServiceFactory parameter is invoked and cast at the point of use, for example
 * configProvider() as ConfigProvider. A wrong cast therefore fails only when that path runs, not
 * at construction.
 */
internal class UploadManager(
    private val dalreraApplicationSettings: AppEnvironment,
    private val dalreraServicesCoreCallback: InstallReferrerSource,
    private val sessionDbProvider: AppServiceFactory,
    private val eventDbProvider: AppServiceFactory,
    private val appInfoProvider: AppServiceFactory,
    private val sdkInfoProvider: AppServiceFactory,
    private val networkInfoProvider: AppServiceFactory,
    private val configProvider: AppServiceFactory
) : EventRepository {

    private val dispatcherIO: CoroutineContext = Dispatchers.IO
    /**
     * Internal so that other components can take it. Nothing in this class locks it.
     */
    internal val sessionLock = Mutex()
    /**
     * Held around each reportEvent call, so enrichment and the session write of one event finish
     * before the next event starts.
     */
    private val eventLock = Mutex()
    /**
     * Only scheduleUpload touches the list here: it removes the realtime upload tag before
     * enqueueing again.
     */
    internal val enqueuedTags = ArrayList<String>()
    private val signals = MutableSharedFlow<Unit>()

    // Single daemon thread on which incoming events are processed in order
    private val eventDispatcher = Executors.unconfigurableExecutorService(
        Executors.newScheduledThreadPool(1) { runnable ->
            Thread(runnable).apply { isDaemon = true }
        }
    ).asCoroutineDispatcher()

    private val throttle = AtomicInteger(0)
    private val uploadCounter = AtomicInteger(0)

    /** The sync service, which posts the realtime tags. */
    internal fun secondaryProvider() = eventDbProvider() as AppSyncService

    companion object {
        private val LOGGER = LoggerFactory.getLogger(UploadManager::class.java)

        /**
         * The duration is the time from report.startTime to now, narrowed to Int. The builder is
         * returned unfinished so callers can set the key and value.
         */
        @JvmStatic
        fun createEventInstance(report: RequestTrace): Event.Builder =
            Event.newBuilder()
                .typeWs(report.serviceName)
                .kvStore(report.customParams)
                .anonymousKvStore(report.customTags)
                .verboseKvStore(null)
                .setDurationInMs((System.currentTimeMillis() - report.startTime).toInt())
    }

    init {
        // Runs once per instance on the IO dispatcher and cannot be cancelled, so stale rows are
        // cleared even if nothing else happens.
        CoroutineScope(dispatcherIO + NonCancellable).launch { purgeStaleData() }
    }

    override fun onReportResult(report: RequestTrace, result: DataResult<*, *>) {
        when (result) {
            is DataResult.Success<*> -> {
                // A success is stored with key code 0. Failures that are neither cancellations nor
                // connection errors use code 1.
                storeEvent(createEventInstance(report).keyWs(0).build())
            }
            is DataResult.Failure<*> -> {
                val errorWrapper = result.error as DataError?
                val error = errorWrapper?.exception

                // A cancelled call is not reported at all.
                if (error is CancellationException) return

                // These four exception types mean the host could not be reached. They are stored
                // as an error-type event whose key is built from the exception, and the service
                // name goes in the value, not the key.
                if (error is UnknownHostException ||
                    error is SocketTimeoutException ||
                    error is ConnectException ||
                    error is NoRouteToHostException
                ) {
                    val key = Event.Builder.formatValue(Event.Builder.formatError(1), error)
                    val event = Event.newBuilder()
                        .typeError()
                        .key(key ?: "")
                        .value(Event.Builder.formatWsType(report.serviceName))
                        .kvStore(report.customParams)
                        .anonymousKvStore(report.customTags)
                        .verboseKvStore(null)
                        .addToKvStore(error)
                        .setDurationInMs((System.currentTimeMillis() - report.startTime).toInt())
                        .build()
                    storeEvent(event)
                } else {
                    val eventBuilder = createEventInstance(report)
                    // If errorWrapper is null, the event is stored with only this key and no error
                    // value.
                    eventBuilder.keyWs(1)

                    errorWrapper?.let {
                        // Each error kind gets its own numeric category in the value: HTTP errors
                        // carry the response code, WS and app errors carry CallExecutor's
                        // description, and network or unknown errors also add the exception to
                        // kvStore.
                        when (it) {
                            is DataError.NetworkError -> eventBuilder.valueErrorNetwork().addToKvStore(it.exception)
                            is DataError.HttpError -> eventBuilder.valueError(0, it.responseCode.toString())
                            is DataError.WsError -> eventBuilder.valueError(2, CallExecutor.describeError(it.wsError, report))
                            is DataError.AppError -> eventBuilder.valueError(3, CallExecutor.describeError(it.appError, report))
                            else -> eventBuilder.valueError(3, "unqualified").addToKvStore(it.exception)
                        }
                    }

                    storeEvent(eventBuilder.build())
                }
            }
        }
    }

    override fun storeEvent(event: Event) {
        // Type and key are cut to 100 characters. The value is cut to 5000 for "polls_nps" and to
        // 100 otherwise, so a 150-character value on any other type keeps its first 100. A null or
        // empty value becomes null.
        val truncatedEvent = Event.createEvent(
            event.type.take(100),
            event.key.take(100),
            event.value.takeIf { !it.isNullOrEmpty() }?.take(
                when {
                    event.type == "polls_nps" -> {
                        5000
                    }
                    else -> {
                        100
                    }
                }
            ),
            event.kvStore,
            event.anonymousKvStore,
            event.verboseKvStore,
            event.identity,
            event.line,
            event.order,
            event.durationInMs,
            event.isExplicitReport,
            event.triggerRealtimeTagsUpload,
            event.installReferrerInKv,
            event.prefixTypeWithGroupConfigurationStat,
            event.prefixKeyWithGroupConfigurationStat,
            event.prefixValueWithGroupConfigurationStat
        )
        val timestamp = System.currentTimeMillis()
        // The timestamp is taken at call time, before queueing. The single-thread dispatcher and
        // eventLock then handle events one at a time, in the order they were stored; sessionLock
        // stays the upload's, whose job queues its tag while it is held.
        CoroutineScope(eventDispatcher + NonCancellable).launch {
            eventLock.withLock {
                reportEvent(truncatedEvent, timestamp)
            }
        }
    }

    /**
     * Every failure between the referrer lookup and the session write is caught and ignored, so
     * the event is simply not stored. The realtime upload trigger at the end still runs.
     */
    suspend fun enrichEvent(event: Event, timestamp: Long) {
        // Events older than 30 days are dropped
        if (System.currentTimeMillis() - timestamp > 2592000000L) return

        var enrichedEvent = event

        try {
            if (enrichedEvent.installReferrerInKv) {
                val referrer = dalreraServicesCoreCallback.getInstallReferrer()
                referrer?.let {
                    // These writes go into the event's own kvStore, which buildEventRecord later
                    // copies into the stored record.
                    enrichedEvent.kvStore["install_ref_source"] = it.source
                    enrichedEvent.kvStore["install_ref_detail"] = it.detail.toString()
                }
            }

            val secondaryDb = (sessionDbProvider() as SessionManager).getDatabase()
            secondaryDb?.let { ctx ->
                ctx.initAppDao().selectAll(CustomDataType.CUSTOM_DATA_STRING).forEach {
                    // String custom data is copied first and double custom data second, so a
                    // double with the same key overwrites the string.
                    enrichedEvent.kvStore[it.key] = it.value
                }

                ctx.initAppDao().selectAll(CustomDataType.CUSTOM_DATA_DOUBLE).forEach {
                    enrichedEvent.kvStore[it.key] = it.value
                }
            }

            if (enrichedEvent.prefixTypeWithGroupConfigurationStat ||
                enrichedEvent.prefixKeyWithGroupConfigurationStat ||
                enrichedEvent.prefixValueWithGroupConfigurationStat
            ) {
                // An empty prefix counts as none. Then no field is prefixed, even when its flag is
                // set.
                val groupPrefix = (configProvider() as ConfigProvider).getGroupPrefix()?.takeIf { it.isNotEmpty() }

                val type = when {
                    // For example, prefix "g1" and type "click" give "g1_click". The key and value
                    // below follow the same pattern under their own flags.
                    enrichedEvent.prefixTypeWithGroupConfigurationStat && groupPrefix != null -> "${groupPrefix}_${enrichedEvent.type}"
                    else -> enrichedEvent.type
                }

                val key = when {
                    enrichedEvent.prefixKeyWithGroupConfigurationStat && groupPrefix != null -> "${groupPrefix}_${enrichedEvent.key}"
                    else -> enrichedEvent.key
                }

                val value = when {
                    enrichedEvent.prefixValueWithGroupConfigurationStat && groupPrefix != null -> "${groupPrefix}_${enrichedEvent.value}"
                    else -> enrichedEvent.value
                }

                // The event is rebuilt because type, key and value are passed to createEvent, not
                // changed on the existing object. All other fields are carried over as they are.
                enrichedEvent = Event.createEvent(
                    type, key, value,
                    enrichedEvent.kvStore,
                    enrichedEvent.anonymousKvStore,
                    enrichedEvent.verboseKvStore,
                    enrichedEvent.identity,
                    enrichedEvent.line,
                    enrichedEvent.order,
                    enrichedEvent.durationInMs,
                    enrichedEvent.isExplicitReport,
                    enrichedEvent.triggerRealtimeTagsUpload,
                    enrichedEvent.installReferrerInKv,
                    enrichedEvent.prefixTypeWithGroupConfigurationStat,
                    enrichedEvent.prefixKeyWithGroupConfigurationStat,
                    enrichedEvent.prefixValueWithGroupConfigurationStat
                )
            }

            if (secondaryDb != null) {
                // Reading the session, rolling it over and inserting the tag happen in one
                // transaction, so the tag count and the stored rows move together.
                secondaryDb.withTransaction {
                    processSessionEvent(secondaryDb.identityDao(), enrichedEvent, timestamp)
                }
            }
        } catch (e: Exception) {
        }

        // force=true makes scheduleUpload replace any pending realtime upload.
        if (enrichedEvent.triggerRealtimeTagsUpload) {
            CoroutineScope(dispatcherIO + NonCancellable).launch {
                scheduleUpload(true)
            }
        }
    }

    suspend fun reportEvent(event: Event, ts: Long) {
        // Checks run in this order: the ignore list, then the global session switch, then the type
        // list for explicit reports. Any failing check drops the event before enrichment.
        val keyAllowed = isKeyAllowed(event)

        // The config read runs on IO and cannot be cancelled, even though the caller is on the
        // single event thread.
        val sessionEnabled = withContext(dispatcherIO + NonCancellable) {
            (configProvider() as ConfigProvider).isSessionEnabled()
        }
        if (!sessionEnabled || !keyAllowed) return

        if (isTypeEnabled(event)) {
            enrichEvent(event, ts)
        }
    }

    /**
     * Stores the event in the active session, opening a new session when none exists
     * and renewing it when it has expired. Returns whether the session had expired.
     */
    suspend fun processSessionEvent(sessionDao: SessionDao, event: Event, ts: Long): Boolean {
        // The active session is read fresh each time, so the tag count checked below reflects
        // earlier saves.
        var activeSession = sessionDao.getActive()
        val expired = isSessionExpired(activeSession, ts)

        if (activeSession != null) {
            if (expired) {
                // The renewed session keeps the old one's mode: a foreground session is replaced
                // by a foreground one.
                activeSession = closeSession(ts, "foreground" == activeSession.installId)
            }
        } else {
            // A first session is always opened in background mode.
            activeSession = createSession(ts, false)
        }

        // closeSession and createSession return null when there is no database or renewal fails,
        // and then the event is not saved.
        if (activeSession != null) {
            saveSessionEvent(sessionDao, event, ts, activeSession)
        }

        return expired
    }

    suspend fun renewSession(sessionDao: SessionDao, force: Boolean, ts: Long): DeviceSnapshot? {
        // All open sessions are closed before the new one is inserted, so only the new session
        // stays active.
        sessionDao.closeSessions()
        return createSession(ts, force)
    }

    suspend fun isKeyAllowed(event: Event): Boolean {
        var allowed = true
        // The config value is a JSON list of strings. An event is rejected when either its key or
        // its type appears in it. A missing or unparseable list lets every event through.
        val json = (configProvider() as ConfigProvider).getValue("sun_session_ignore_keys", null)
        if (json != null) {
            try {
                val ignored = GsonBuilder().create().fromJson<List<String>?>(json, object : TypeToken<List<String>?>() {}.type)
                if (ignored != null && (ignored.contains(event.key) || ignored.contains(event.type))) {
                    allowed = false
                }
            } catch (e: Exception) {
            }
        }
        return allowed
    }

    suspend fun isTypeEnabled(event: Event): Boolean {
        // Only explicit reports must be listed. Every other event passes.
        if (!event.isExplicitReport) return true

        var enabled = false
        // Unlike the ignore list, a missing or unparseable list here means disabled, so explicit
        // reports are dropped.
        val json = (configProvider() as ConfigProvider).getValue("sun_session_enable_types", null)
        if (json != null) {
            try {
                val types = GsonBuilder().create().fromJson<List<String>?>(json, object : TypeToken<List<String>?>() {}.type)
                if (types != null) {
                    enabled = types.contains(event.type) || types.contains(event.key)
                }
            } catch (e: Exception) {
            }
        }
        return enabled
    }

    suspend fun purgeStaleData() {
        // Without a database there is nothing to purge. Failures during the delete are ignored.
        val database = (sessionDbProvider() as SessionManager).getDatabase() ?: return

        try {
            database.withTransaction {
                database.identityDao().deleteObsoleteEntries()
            }
        } catch (e: Exception) {
        }
    }

    suspend fun createSession(ts: Long, force: Boolean): DeviceSnapshot? {
        val database = (sessionDbProvider() as SessionManager).getDatabase() ?: return null

        val session = DeviceSnapshot(
            0, ts, if (force) "foreground" else "background", null,
            (sdkInfoProvider() as ApplicationInfoProvider).createApplication(), null, null, null, 0
        )

        // The row id returned by the insert becomes dbId, which saveSessionEvent and the record's
        // session id rely on.
        session.dbId = database.identityDao().insert(session)
        return session
    }

    fun scheduleUpload(force: Boolean) {
        // The delay is read with runBlocking because this method is not suspending, so the calling
        // thread waits for the config read.
        val delaySec = runBlocking { (configProvider() as ConfigProvider).getRealtimeUploadDelay() }
        // REPLACE cancels a pending upload and enqueues this one. KEEP leaves an already pending
        // upload in place.
        val policy = if (force) {
            ExistingWorkPolicy.REPLACE
        } else {
            ExistingWorkPolicy.KEEP
        }

        enqueuedTags.remove("com.dalrera.android.services.core.upload.realtime")

        val req = OneTimeWorkRequest.Builder(EventUploadWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putString("ss_bks_a", "com.dalrera.android.services.core.upload.realtime")
                    .build()
            )
            .setConstraints(
                Constraints(
                    requiredNetworkType = NetworkType.CONNECTED
                )
            ).apply {
                // A delay of zero or less starts the work as soon as the network constraint is
                // met. A positive value is passed to setInitialDelay in milliseconds.
                if (delaySec > 0) {
                    setInitialDelay(delaySec, TimeUnit.MILLISECONDS)
                }
            }

        WorkManager.getInstance(dalreraApplicationSettings.context)
                .enqueueUniqueWork("com.dalrera.android.services.core.upload.realtime",
                    policy, req.build())
    }

    suspend fun isSessionExpired(session: DeviceSnapshot?, ts: Long): Boolean {
        // No session means nothing has expired, and processSessionEvent then opens a new one.
        if (session == null) return false

        // A session holds at most 200 tags
        if (session.flags >= 200) return true

        // Default maximum duration: one hour in foreground, one day in background
        val maxTime = if ("foreground" == session.installId) {
            (configProvider() as ConfigProvider).getValue("sun_session_max_time_fg_ms", "3600000")
        } else {
            (configProvider() as ConfigProvider).getValue("sun_session_max_time_bg_ms", "86400000")
        }

        // userId is used as the session start time. For example, a foreground session started at
        // 1000 with an event at 3,601,001 is past the one-hour default by 1 ms and expires. A
        // non-numeric config value ends the time check with no expiry.
        if (maxTime != null) {
            try {
                val maxDuration = maxTime.toLong()
                val start = session.userId
                if (start != null && ts - start > maxDuration) {
                    return true
                }
            } catch (e: Exception) {
            }
        }
        return false
    }

    suspend fun includeVerboseKv(event: Event): Boolean {
        var included = false
        // The same JSON list format as the ignore list, matched on key or type. A missing or
        // unparseable list keeps verbose data out.
        val json = (configProvider() as ConfigProvider).getValue("sun_session_include_verbose_kv", null)
        if (json != null) {
            try {
                val includes = GsonBuilder().create().fromJson<List<String>?>(json, object : TypeToken<List<String>?>() {}.type)
                if (includes != null) {
                    included = includes.contains(event.key) || includes.contains(event.type)
                }
            } catch (e: Exception) {
            }
        }
        return included
    }

    suspend fun saveSessionEvent(sessionDao: SessionDao, event: Event, ts: Long, session: DeviceSnapshot) {
        buildEventRecord(sessionDao, event, ts, session)

        // The count written is one more than the session's current count, so the 200th tag brings
        // flags to 200 and the next event renews the session.
        sessionDao.updateTagCount(session.flags + 1, session.dbId)
    }

    suspend fun buildEventRecord(sessionDao: SessionDao, event: Event, ts: Long, session: DeviceSnapshot) {
        // Package name, session start and row id, e.g. package app, start 1000, id 7 give
        // "app-1000-7". An explicit field wins, and kvStore is only the fallback. A non-numeric
        // rt_ms throws here. The exception reaches the catch in enrichEvent and the event is
        // dropped. With neither source present, the duration is -1.
        val entity = RealtimeTagEntity(
            0, "${dalreraApplicationSettings.context.packageName}-${session.userId}-${session.dbId}",
            session.installId, DateUtils.formatIso8601(ts), event.type, event.key, event.value,
            event.identity ?: event.kvStore["identity"], event.line ?: event.kvStore["line"],
            event.order ?: event.kvStore["order"],
            event.durationInMs ?: event.anonymousKvStore["rt_ms"]?.toInt() ?: -1, null, null, null, null
        )

        // anonymousKvStore goes in first and kvStore second, so kvStore wins on shared keys.
        entity.kvStore = HashMap<String, String>().apply {
            putAll(event.anonymousKvStore)
            putAll(event.kvStore)
            if (includeVerboseKv(event)) {
                event.verboseKvStore?.let { putAll(it) }
            } else if (!event.verboseKvStore.isNullOrEmpty()) {
                // When verbose data is excluded, only its key count is kept, for example "3" for
                // three verbose keys.
                put("missingVerboseKeys", event.verboseKvStore.keys.size.toString())
            }
        }

        // OS version, app version and network info are read at save time, not when the event was
        // stored.
        entity.osVersionName = (appInfoProvider() as OsInfoProvider).os.versionName
        entity.appVersionName = (sdkInfoProvider() as ApplicationInfoProvider).createApplication().versionName
        entity.network = (networkInfoProvider() as NetworkInfoProvider).loadNetworkInfo(true)

        sessionDao.insert(entity)
    }

    /**
     * The renewal runs in its own withTransaction call. Any failure returns null, and the caller
     * then skips the save.
     */
    suspend fun closeSession(ts: Long, force: Boolean): DeviceSnapshot? {
        var session: DeviceSnapshot? = null
        try {
            val database = (sessionDbProvider() as SessionManager).getDatabase()
            if (database != null) {
                database.withTransaction {
                    session = renewSession(database.identityDao(), force, ts)
                }
            }
        } catch (e: Exception) {
        }
        return session
    }
}
