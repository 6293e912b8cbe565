/*
 * Drives the app's exchanges with the remote services: app launch, init-app, configuration fetch,
 * customer info, push token and realtime tag upload. Each request gathers device, OS, application
 * and network data from provider factories, which are invoked and cast on every use, and sends it
 * through one lazily built repository. The outcome is stored as a WsResultEntity in the Room
 * database, keyed by WsResultId. For launch, init and configuration fetch, the caller learns
 * success by reading that stored status back, so a missing database yields failure even after a
 * successful request. Realtime tags are read from the same database, checked against a throttle
 * based on the last report's status, uploaded, and deleted once sent or judged unsendable.
 * Switches and limits come from SettingsStore string values, with defaults.
 */
package app.sync

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.room.withTransaction
import com.dalrera.android.services.common.api.data.CheckTimeData
import com.dalrera.android.services.common.api.data.DataError
import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.common.api.data.Event
import com.dalrera.android.services.common.api.data.Referrer
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.internal.data.Network
import com.dalrera.android.services.core.internal.data.Os
import com.dalrera.android.services.core.ws.model.FetchConfV2WsModel
import com.dalrera.android.services.core.ws.model.NetworkWsModel
import com.dalrera.android.services.core.ws.model.RTTagWsModel
import com.dalrera.android.services.core.ws.model.RTTagsWsModel
import com.dalrera.android.services.core.ws.model.UpdateAppWsModel
import com.dalrera.androidtv.myapps.R
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import app.env.AppEnvironment
import app.di.InstallReferrerSource
import app.di.LabelProvider
import service.AppServiceFactory
import service.DateUtils
import app.remote.SunRepository
import app.remote.CustomerInfoFetch
import app.remote.ReportUsageCoroutine
import app.remote.initAppFlow
import app.entity.ConfigurationEntryModel
import app.entity.ServiceRecord
import app.entity.RealtimeTagEntity
import app.entity.RequestConfigurationEntity
import app.entity.StatusEntity
import app.entity.WsResultEntity
import app.entity.WsResultId
import app.storage.dao.AppDataDao
import app.storage.dao.ConfigurationDao
import app.storage.dao.TransactionDao
import app.sync.DeviceInfoProvider
import api.SettingsStore
import events.EventRepository
import app.error.RealtimeReportThrottled
import app.util.sanitizeTagValue
import org.slf4j.LoggerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.device2.DeviceIdentity
import kotlin.coroutines.CoroutineContext

/**
 * Every provider is a factory that is invoked each time it is needed, and its result is cast to
 * the interface the call site expects (DeviceInfoProvider, SessionManager, SettingsStore and so
 * on). A factory that returns another type fails at that cast with ClassCastException.
 */
class AppSyncService(
    internal val dalreraApplicationSettings: AppEnvironment,
    internal val dalreraServicesCoreCallback: InstallReferrerSource,
    private val securityToken: LabelProvider,
    internal val osProvider: AppServiceFactory,
    internal val deviceProvider: AppServiceFactory,
    internal val applicationProvider: AppServiceFactory,
    internal val networkProvider: AppServiceFactory,
    internal val statsProvider: AppServiceFactory,
    internal val pushProvider: AppServiceFactory,
    internal val databaseProvider: AppServiceFactory,
    internal val realtimeTagsProvider: AppServiceFactory,
    internal val configProvider: AppServiceFactory,
    internal val cacheSource: AppServiceFactory
) {

    /**
     * This is the context for the scopes that this class creates itself: the realtime report
     * coroutine and the background customer-info and push-token job started by initApp.
     */
    val dispatcherIO: CoroutineContext = Dispatchers.IO
    /**
     * checkTimeRange posts to this with postValue, so it can be written from the IO threads the
     * suspend functions run on.
     */
    private val checkTimeResult = MutableLiveData<CheckTimeData>()

    /**
     * The repository is built on first access and then reused for the life of this service, and
     * getWebServices hands out this one instance.
     */
    private val services by lazy { SunRepository(dalreraApplicationSettings, dalreraServicesCoreCallback, securityToken, statsProvider) }

    /**
     * The Long in a Success is the localTs of the stored APP_LAUNCH record, read back after the
     * save, and not a value from the server. If getDatabase() returns null, nothing is saved, the
     * read returns null, and the method returns Failure even when the web call succeeded.
     */
    internal suspend fun launchApp(referrer: Referrer): DataResult<Long, Unit> {
        // the core callback always grants consent
        val hasConsent = true
        // With hasConsent fixed to true, the full device, network and both referrers are sent.
        val device = (deviceProvider.invoke() as DeviceInfoProvider).collectDevice(hasConsent)
        val application = (applicationProvider.invoke() as ApplicationInfoProvider).createApplication()
        val webServices = getWebServices()
        val os = (osProvider.invoke() as OsInfoProvider).os
        val network = (networkProvider.invoke() as NetworkInfoProvider).loadNetworkInfo(hasConsent)
        val launchReferrer = if (hasConsent) referrer else null
        val installReferrer = if (hasConsent) dalreraServicesCoreCallback.getInstallReferrer() else null

        val result = webServices.reportAppLaunch(device, os, application, network, launchReferrer, installReferrer)
        (databaseProvider() as SessionManager).getDatabase()?.realtimeTagDao()?.saveStatus(
            WsResultEntity(WsResultId.APP_LAUNCH, result is DataResult.Success<*>, 0, null, System.currentTimeMillis(), 0, null)
        )
        // The result is decided by this re-read. A concurrent writer of APP_LAUNCH could change
        // what is returned here.
        val status = (databaseProvider() as SessionManager).getDatabase()?.realtimeTagDao()?.loadRecords(WsResultId.APP_LAUNCH)
        return if (status != null && status.success) DataResult.Success(status.localTs) else DataResult.Failure(Unit)
    }

    /**
     * This is the success path for customer info: it marks CUSTOMER_INFO successful, then updates
     * the stored request configuration. It is meant to run with a DAO from an open database,
     * inside a transaction, so that the status and the configuration change together.
     */
    internal suspend fun updateCustomerInfo(appDataDao: AppDataDao, device: Device, time: Long, isFirst: Boolean) {
        appDataDao.saveStatus(WsResultEntity(WsResultId.CUSTOMER_INFO, true, 0, null, System.currentTimeMillis(), 0, null))
        // When no configuration row exists yet, a default entity is filled in and saved, so the
        // first call creates the row.
        val configuration = appDataDao.getRequestConfiguration() ?: RequestConfigurationEntity()
        configuration.lastCustomerInfoTimestamp = time
        // A null device id is stored as an empty string, never as null.
        configuration.lastDeviceIdSendByCustomerInfo = device.id ?: ""
        // The action is stored as 1 for a first send and 0 otherwise.
        configuration.lastCustomerInfoAction = if (isFirst) 1 else 0
        appDataDao.saveEntries(configuration)
    }

    /**
     * Uploads the stored realtime tags. It returns Success when there is nothing to send, when
     * reporting is switched off, or when the upload succeeds. It returns Failure(AppError) when
     * throttled, or the request's DataError when the upload fails. Tags are deleted from the
     * database on every path except a throttle or a failure the code treats as a connection
     * problem.
     */
    suspend fun fetchRealtimeReportUsage(): DataResult<Unit, DataError> {
        val overloadDatabase = (databaseProvider() as SessionManager).getDatabase()
        val overloadDao = overloadDatabase?.realtimeTagDao()
        if (overloadDao != null) {
            // The overload count is reported as a statistics event before the tags are handled.
            // Setting TriggerRealtimeTagsUpload to false stops that event from asking for another
            // upload.
            val overload = overloadDao.countOverload()
            if (overload > 0) {
                (statsProvider() as EventRepository).storeEvent(
                    Event.newBuilder()
                        .type(dalreraApplicationSettings.resources.getString(R.string.dalrera_core_stat_type))
                        .key(dalreraApplicationSettings.resources.getString(R.string.dalrera_core_stat_key_rt_tag_overload))
                        .setTriggerRealtimeTagsUpload(false)
                        .addToKvStore("overload", overload.toString())
                        .setExplicitReport(true)
                        .build()
                )
            }
        }
        (databaseProvider() as SessionManager).getDatabase()?.realtimeTagDao()?.deleteOverload()
        // The overload counter is cleared on the line above this whatever the count was, so each
        // overload figure is reported at most once. When there is no database, nothing is reported
        // or cleared.
        val tags = (databaseProvider() as SessionManager).getDatabase()?.realtimeTagDao()?.getTags()
        // A null list (no database) and an empty list both count as nothing to do, and they return
        // Success without checking the throttle.
        if (tags == null || tags.isEmpty()) {
            return DataResult.Success(Unit)
        }

        // toBooleanStrictOrNull only maps the exact strings "true" and "false". So only a stored
        // "false" turns reporting off: "False", "no", junk or a missing value all let the upload
        // go ahead.
        val enableSunTagReport = (configProvider.invoke() as SettingsStore).get("enableSunTagReport", null)
        // the core callback always grants consent
        val hasConsent = true
        if (enableSunTagReport?.toBooleanStrictOrNull() == false || !hasConsent) {
            // sendRealtimeTags deletes the given tags from the database, so with reporting
            // switched off the tags are discarded, not kept for later.
            sendRealtimeTags(tags)
            return DataResult.Success(Unit)
        }

        // This runs after the disabled check, so a switched-off report never returns a throttle
        // error.
        val throttleError = checkRealtimeReportUsage()
        if (throttleError != null) {
            return DataResult.Failure(throttleError)
        }

        val webServices = getWebServices()
        val deviceId = DeviceIdentity.getDeviceId(dalreraApplicationSettings.context, dalreraApplicationSettings.resources)
        val os = (osProvider.invoke() as OsInfoProvider).os
        val application = (applicationProvider.invoke() as ApplicationInfoProvider).createApplication()
        val tagModels = ArrayList<RTTagWsModel>()
        for (tag in tags) {
            // A tag with neither type nor key carries nothing to identify it, so it is not sent.
            // It is still in the tags list, though, so it is deleted along with the rest
            // afterwards.
            if (tag.type.isNullOrEmpty() && tag.key.isNullOrEmpty()) {
                continue
            }
            // tags older than 30 days are dropped
            val tagTime = DateUtils.parseIso8601(tag.ts)
            // For example, a tag parsed to 31 days ago gives 2678400000 ms elapsed, which is at
            // least the limit, so it is skipped. A parsed time of zero or less is never filtered
            // out by age.
            if (tagTime > 0L && System.currentTimeMillis() - tagTime >= 2592000000L) {
                continue
            }
            val type = tag.type
            // A tag with a key but no type is still sent, under the fixed type
            // "unknownTypeInternal". The type, key and value all pass through sanitizeTagValue.
            val typeValue = if (type != null && type.isNotEmpty()) sanitizeTagValue(type) else "unknownTypeInternal"
            val key = tag.key
            val value = tag.value
            val network = tag.network
            // Optional fields are normalised before sending. Empty identity, line and order become
            // null, and a negative duration becomes null. A missing timestamp becomes the current
            // time, and a missing session id becomes an empty string.
            tagModels.add(
                RTTagWsModel(
                    tag.ts ?: DateUtils.formatIso8601(System.currentTimeMillis()),
                    tag.sessionId ?: "",
                    tag.sessionType,
                    typeValue,
                    if (key != null) sanitizeTagValue(key) else null,
                    if (value != null) sanitizeTagValue(value) else null,
                    tag.identity?.takeIf { it.isNotEmpty() },
                    tag.line?.takeIf { it.isNotEmpty() },
                    tag.order?.takeIf { it.isNotEmpty() },
                    tag.durationInMs?.takeIf { it >= 0 },
                    tag.kvStore as HashMap<String, String>?,
                    tag.osVersionName,
                    tag.appVersionName,
                    if (network != null) NetworkWsModel(network) else null
                )
            )
        }
        // Only the filtered models are sent, but the deletes below use the full tags list, so
        // skipped tags are removed too.
        val tagsData = RTTagsWsModel(tagModels)
        // The report runs through ReportUsageCoroutine in a fresh scope on the IO context.
        val result = ReportUsageCoroutine(os, application, webServices, deviceId ?: "", tagsData)(CoroutineScope(dispatcherIO))

        (databaseProvider() as SessionManager).getDatabase()?.realtimeTagDao()?.saveStatus(
            WsResultEntity(WsResultId.REALTIME_REPORT_USAGE, result is DataResult.Success<*>, 0, null, System.currentTimeMillis(), 0, null)
        )

        // The REALTIME_REPORT_USAGE status saved just before this records the time of this
        // attempt. checkRealtimeReportUsage measures the throttle from that time, so a failed
        // attempt also starts a new throttle window.
        return when (result) {
            is DataResult.Failure<*> -> {
                // The cast assumes every failure from ReportUsageCoroutine carries a DataError.
                // Any other error type throws ClassCastException here.
                val error = result.error as DataError
                // tags are kept when the server could not be reached
                val keepTags = when (error.exception) {
                    is SocketTimeoutException -> {
                        Log.w("TEST", "fetchRealtimeReportUsage NetworkError SocketTimeoutException=" + error.exception)
                        // A timeout keeps the tags only when its message shows that the connection
                        // or the TLS handshake never finished. A timeout after the connection was
                        // made drops them, because the server may already have received them.
                        error.exception?.message?.contains("failed to connect to") == true ||
                            error.exception?.message?.contains("SSL handshake timed out") == true
                    }
                    is UnknownHostException, is ConnectException, is NoRouteToHostException, is SSLHandshakeException -> {
                        Log.w("TEST", "fetchRealtimeReportUsage NetworkError - exception=" + error.exception + " -> keep tags")
                        true
                    }
                    else -> false
                }
                // Any other failure, including a server-side error, deletes the whole batch. The
                // loss is then recorded as a statistics event holding the batch size and the first
                // tag's type and key.
                if (!keepTags) {
                    sendRealtimeTags(tags)
                    val statisticsReporter = statsProvider() as EventRepository
                    val builder = Event.newBuilder()
                        .type(dalreraApplicationSettings.resources.getString(R.string.dalrera_core_stat_type))
                        .key(dalreraApplicationSettings.resources.getString(R.string.dalrera_core_rt_tags_possibly_lost))
                        .setTriggerRealtimeTagsUpload(false)
                        .addToKvStore("count", tags.size.toString())
                    val firstTag = tags.firstOrNull()
                    // For example, a first tag with type "view" and key "" gives the description
                    // "view " with a trailing space.
                    val firstDescription = if (firstTag != null) {
                        "${firstTag.type} ${firstTag.key?.takeIf { it.isNotEmpty() } ?: ""}"
                    } else {
                        null
                    }
                    statisticsReporter.storeEvent(builder.addToKvStore("first", firstDescription).setExplicitReport(true).build())
                }
                // The caller gets the original DataError whether or not the tags were kept.
                return DataResult.Failure(error)
            }
            is DataResult.Success<*> -> {
                sendRealtimeTags(tags)
                return DataResult.Success(Unit)
            }
        }
    }

    /**
     * This is the same pattern as initApp. On success, the configuration is saved in a
     * transaction, the in-memory configuration list is refreshed, and the clock offset is
     * published. Success is then judged by the stored FETCH_CONF status.
     */
    internal suspend fun fetchConfV2(): DataResult<Long, Unit> {
        // the core callback always grants consent
        val hasConsent = true
        val device = (deviceProvider.invoke() as DeviceInfoProvider).collectDevice(hasConsent)
        val application = (applicationProvider.invoke() as ApplicationInfoProvider).createApplication()
        val webServices = getWebServices()
        val os = (osProvider.invoke() as OsInfoProvider).os
        val network = (networkProvider.invoke() as NetworkInfoProvider).loadNetworkInfo(hasConsent)

        val result = webServices.fetchConf(device, os, application, network)
        if (result is DataResult.Success<*>) {
            // The cast assumes that a successful fetchConf always carries a FetchConfV2WsModel.
            val fetchConf = result.result as FetchConfV2WsModel
            try {
                val database = (databaseProvider() as SessionManager).getDatabase()
                if (database != null) {
                    // The transaction makes the save all-or-nothing. If it throws, the catch below
                    // records a database-problem event instead of leaving part of the
                    // configuration written.
                    database.withTransaction {
                        saveFetchConf(this@AppSyncService, database, fetchConf, device, application)
                    }
                    val configRepository = cacheSource() as ConfigRepository
                    val configurations = database.configurationDao().getAllConfigurations()
                    // The cache is refreshed only after the transaction has committed, so it
                    // reflects what is actually stored.
                    configRepository.setWsList(ArrayList(configurations.map { it.toConfiguration() }))
                }
                // This runs even when getDatabase() returned null. In that case checkTimeRange
                // finds no model and posts nothing.
                checkTimeRange()
            } catch (e: Exception) {
                // A failure while saving is not passed to the caller. It becomes a statistics
                // event with error code 3, and the method then falls through to the status read.
                val statisticsReporter = statsProvider() as EventRepository
                val resources = dalreraApplicationSettings.resources
                statisticsReporter.storeEvent(
                    Event.newBuilder()
                        .type(resources.getString(R.string.dalrera_core_stat_type))
                        .key(resources.getString(R.string.dalrera_core_tag_fetch_conf_v2))
                        .valueError(3, resources.getString(R.string.dalrera_core_tag_value_db_problem))
                        .build()
                )
            }
        } else {
            (databaseProvider() as SessionManager).getDatabase()?.realtimeTagDao()?.saveStatus(
                WsResultEntity(WsResultId.FETCH_CONF, false, 0, null, System.currentTimeMillis(), 0, null)
            )
        }
        // After a failed save, the FETCH_CONF status is whatever was stored before, so an earlier
        // success can still be returned here.
        val status = (databaseProvider() as SessionManager).getDatabase()?.realtimeTagDao()?.loadRecords(WsResultId.FETCH_CONF)
        return if (status != null && status.success) DataResult.Success(status.localTs) else DataResult.Failure(Unit)
    }

    /**
     * Replaces the stored configuration. The old configuration and its entries are deleted, the
     * new ones are inserted, and the status is written last. If this runs outside a transaction, a
     * failure after the deletes leaves the configuration empty.
     */
    internal suspend fun saveConfiguration(
        configurationDao: ConfigurationDao,
        appDataDao: AppDataDao,
        configuration: ServiceRecord,
        settings: StatusEntity?,
        entries: Array<ConfigurationEntryModel>,
        status: WsResultEntity
    ) {
        configurationDao.deleteConfiguration()
        configurationDao.deleteConfigurationEntries()
        configurationDao.insertConfiguration(configuration)
        // A null settings value means no settings row is inserted. The deletes above do not touch
        // a settings table directly.
        if (settings != null) {
            configurationDao.insertConfigurationSettings(settings)
        }
        configurationDao.insertEntries(*entries)
        appDataDao.saveStatus(status)
    }

    /**
     * Sends a reduced request. Only the device id, the OS name and the application id are filled
     * in, with empty versions and a default Network. On success, DeviceUpdateCoroutine2 runs in a
     * transaction. On failure, a failed CUSTOMER_INFO status is saved.
     */
    internal suspend fun sendCustomerInfo() {
        // The time is taken before the request, so the timestamp stored on success marks when the
        // send began.
        val time = System.currentTimeMillis()
        val deviceId = DeviceIdentity.getDeviceId(dalreraApplicationSettings.context, dalreraApplicationSettings.resources)
        val device = Device(deviceId)
        val webServices = getWebServices()
        val osName = (osProvider.invoke() as OsInfoProvider).os.name
        val os = Os(osName, "", 0)
        val applicationId = (applicationProvider.invoke() as ApplicationInfoProvider).createApplication().id
        val application = Application(applicationId, "", 0L)
        val network = Network()

        val result = CustomerInfoFetch(application, device, network, os, webServices, emptyList()).fetch()
        if (result is DataResult.Success<*>) {
            val database = (databaseProvider() as SessionManager).getDatabase()
            if (database != null) {
                database.withTransaction {
                    DeviceUpdateCoroutine2(time, this@AppSyncService, database, device)()
                }
            }
            // On success this path returns without saving a status of its own, so anything stored
            // here comes from DeviceUpdateCoroutine2.
            return
        }
        (databaseProvider() as SessionManager).getDatabase()?.realtimeTagDao()?.saveStatus(
            WsResultEntity(WsResultId.CUSTOMER_INFO, false, 0, null, System.currentTimeMillis(), 0, null)
        )
    }

    /**
     * Never returns null. When there is no database or no row, it returns a new default
     * RequestConfigurationEntity, which is not saved.
     */
    internal suspend fun getCustomerInfo(): RequestConfigurationEntity {
        val database = (databaseProvider() as SessionManager).getDatabase()
        return database?.realtimeTagDao()?.getRequestConfiguration() ?: RequestConfigurationEntity()
    }

    /**
     * Refreshes the application's push data, then returns early when the token is null or empty,
     * so no request is sent without a token.
     */
    internal suspend fun updatePushToken() {
        val application = PushTokenRefresh(applicationProvider.invoke() as ApplicationInfoProvider, true, true).invoke()
        val pushToken = application.pushToken ?: return
        val token = pushToken.takeIf { it.isNotEmpty() } ?: return
        val time = System.currentTimeMillis()
        val webServices = getWebServices()
        // The platform string depends on the dalrera_common_is_android_tv resource, so Android TV
        // builds send "androidtv".
        val platform = if ((osProvider.invoke() as OsInfoProvider).context.resources
                .getBoolean(R.bool.dalrera_common_is_android_tv)
        ) "androidtv" else "android"

        // The token goes out with the application in a push-info request (the application carries
        // the push connector and token); the platform names the OS of the request.
        logger.debug("push token of {} ({} characters)", platform, token.length)
        // The push-info request is sent with an empty list and false. On success,
        // DatabaseUpdateJob runs in a transaction with the time taken before the request.
        val result = webServices.sendPushInfo(
            (deviceProvider.invoke() as DeviceInfoProvider).collectDevice(true),
            (osProvider.invoke() as OsInfoProvider).os, application, emptyList(), false
        )
        if (result is DataResult.Success<*>) {
            val database = (databaseProvider() as SessionManager).getDatabase()
            if (database != null) {
                database.withTransaction {
                    DatabaseUpdateJob(this@AppSyncService, database, time).run()
                }
            }
            return
        }
        (databaseProvider() as SessionManager).getDatabase()?.realtimeTagDao()?.saveStatus(
            WsResultEntity(WsResultId.PUSH_INFO, false, 0, null, System.currentTimeMillis(), 0, null)
        )
    }

    /**
     * This is the success path for the update-app request. It clears everything behind
     * TransactionDao, stores UPDATE_APP as successful with the server timestamp from model.ts, and
     * marks the push configuration and identities as uploaded at the given time.
     */
    internal suspend fun fetchUpdateApp(dao: TransactionDao, appDataDao: AppDataDao, model: UpdateAppWsModel, device: Device, time: Long) {
        dao.deleteAll()
        appDataDao.saveStatus(WsResultEntity(WsResultId.UPDATE_APP, true, 0, model.ts, System.currentTimeMillis(), 0, null))
        val configuration = appDataDao.getRequestConfiguration() ?: RequestConfigurationEntity()
        configuration.lastDeviceId = device.id ?: ""
        configuration.pushConfigurationUploadedTimestamp = time
        configuration.identitiesUploadedTimestamp = time
        appDataDao.saveEntries(configuration)
    }

    /**
     * Returns a throttle error when the last realtime report attempt is at most the throttle value
     * old, and null otherwise. With no stored status, or no database, the report is always
     * allowed.
     */
    suspend fun checkRealtimeReportUsage(): DataError.AppError? {
        val throttle = getRealtimeThrottleSeconds()
        val status = (databaseProvider() as SessionManager).getDatabase()?.realtimeTagDao()
            ?.loadRecords(WsResultId.REALTIME_REPORT_USAGE)
        if (status != null) {
            val elapsed = System.currentTimeMillis() - status.localTs
            // Both values are milliseconds. With a throttle of 10000, a report 4000 ms ago is
            // throttled. A negative elapsed value, caused by the clock moving backwards, is not
            // throttled.
            if (elapsed in 0L..throttle) {
                return DataError.AppError(RealtimeReportThrottled)
            }
        }
        return null
    }

    /**
     * True once an init-app request succeeded: the app is registered with the services, and the
     * later starts use the v2 requests.
     */
    suspend fun isCustomerKeyDefined(): Boolean =
        (databaseProvider() as SessionManager).getDatabase()?.realtimeTagDao()?.loadRecords(WsResultId.INIT_APP)?.success == true

    /**
     * The sync's switches, read from the services' configuration under their own names.
     */
    internal inner class SyncConfiguration {
        /**
         * The stored string is parsed with toBoolean, which is true only for "true" in any letter
         * case. A stored "yes" or "1" therefore reads as false, even for switches whose default is
         * true. Only a missing value falls back to the default.
         */
        private suspend fun flag(key: String, default: Boolean): Boolean =
            (configProvider() as SettingsStore).get(key, default.toString()).toBoolean()

        suspend fun isPushRegistration() = flag("isPushRegistration", true)
        suspend fun ignoreNotificationSettings() = flag("ignoreNotificationSettings", false)
        suspend fun isPushEnabled() = flag("isPushEnabled", true)
        suspend fun forceConfigurationUpload() = flag("forceConfigurationUpload", false)
        suspend fun forceRealtimeUpload() = flag("forceRealtimeUpload", false)
        suspend fun forceIdentityUpload() = flag("forceIdentityUpload", false)
        suspend fun isIdentityUploadEnabled() = flag("isIdentityUploadEnabled", true)
        suspend fun isSunMiddlewareAvailable() = flag("isSunMiddlewareAvailable", false)
        suspend fun isTagReportEnabled() = flag("isTagReportEnabled", true)
    }

    /**
     * This holds a single SyncConfiguration. Each call on it reads the store again, so changed
     * values take effect at once.
     */
    internal val configuration = SyncConfiguration()

    fun getWebServices(): SunRepository {
        return services
    }

    suspend fun getRealtimeTagCount(): Int {
        // A missing database counts as zero tags.
        return (databaseProvider() as SessionManager).getDatabase()?.realtimeTagDao()?.count() ?: 0
    }

    /**
     * Despite the name, the result is in milliseconds. The configured value is in seconds and is
     * multiplied by 1000, with a floor of 5000. For example, "10" gives 10000, "2" gives 5000, and
     * a non-numeric value throws inside the try and leaves 5000.
     */
    suspend fun getRealtimeThrottleSeconds(): Long {
        var throttle = 5000L
        try {
            val interval = (configProvider.invoke() as SettingsStore).get("enableRealtimeReportThrottleInSeconds", null)
            if (interval != null) {
                throttle = maxOf(interval.toLong() * 1000, 5000L)
            }
        } catch (e: Exception) {
        }
        return throttle
    }

    /**
     * Registers the app and stores the returned configuration. PushSettingsRefresh prepares the
     * application first, so its pushId is available to save afterwards. The Long in a Success is
     * the localTs of the stored INIT_APP record.
     */
    suspend fun initApp(referrer: Referrer): DataResult<Long, Unit> {
        // the core callback always grants consent
        val hasConsent = true
        val device = (deviceProvider.invoke() as DeviceInfoProvider).collectDevice(hasConsent)
        val application = PushSettingsRefresh(applicationProvider.invoke() as ApplicationInfoProvider, hasConsent).invoke()
        val webServices = getWebServices()
        val os = (osProvider.invoke() as OsInfoProvider).os
        val network = (networkProvider.invoke() as NetworkInfoProvider).loadNetworkInfo(hasConsent)
        val launchReferrer = if (hasConsent) referrer else null
        val installReferrer = if (hasConsent) dalreraServicesCoreCallback.getInstallReferrer() else null

        // initAppFlow takes the launch referrer first, an order unlike the other requests in this
        // class.
        val result = webServices.initAppFlow(launchReferrer, device, os, application, network, installReferrer)
        if (result is DataResult.Success<*>) {
            try {
                val database = (databaseProvider() as SessionManager).getDatabase()
                if (database != null) {
                    database.withTransaction {
                        // The whole Success result is passed to saveInitApp, not a cast model, and
                        // it is saved inside the transaction.
                        saveInitApp(this@AppSyncService, database, result, device, application)
                    }
                    val configRepository = cacheSource() as ConfigRepository
                    val configurations = database.configurationDao().getAllConfigurations()
                    configRepository.setWsList(ArrayList(configurations.map { it.toConfiguration() }))
                }
                val pushId = application.pushId
                // The push id is saved to the session table only after the configuration has been
                // stored. A database error here is also caught and reported as a database problem.
                if (pushId != null) {
                    (databaseProvider() as SessionManager).getDatabase()?.sessionDao()?.let {
                        (pushProvider.invoke() as PushTokenRegistrar).saveToken(it, pushId)
                    }
                }
                checkTimeRange()
            } catch (e: Exception) {
                val statisticsReporter = statsProvider() as EventRepository
                val resources = dalreraApplicationSettings.resources
                statisticsReporter.storeEvent(
                    Event.newBuilder()
                        .type(resources.getString(R.string.dalrera_core_stat_type))
                        .key(resources.getString(R.string.dalrera_core_tag_initapp))
                        .valueError(3, resources.getString(R.string.dalrera_core_tag_value_db_problem))
                        .build()
                )
            }
        } else {
            (databaseProvider() as SessionManager).getDatabase()?.realtimeTagDao()?.saveStatus(
                WsResultEntity(WsResultId.INIT_APP, false, 0, null, System.currentTimeMillis(), 0, null)
            )
        }
        // The customer-info and push-token steps run in a new scope that is not awaited or
        // cancelled by this method. They start whether or not init succeeded, and they can still
        // be running after the result below is returned.
        CoroutineScope(dispatcherIO).launch {
            sendCustomerInfo()
            updatePushToken()
        }
        // The result is read before the launched job has any guaranteed effect, so it reflects
        // only the init request and the save.
        val status = (databaseProvider() as SessionManager).getDatabase()?.realtimeTagDao()?.loadRecords(WsResultId.INIT_APP)
        return if (status != null && status.success) DataResult.Success(status.localTs) else DataResult.Failure(Unit)
    }

    /**
     * Publishes the configured tolerance, which defaults to "1800", together with the stored clock
     * offset. For example, a device timestamp of 1000500 and a server timestamp of 1000000 give
     * 500. Nothing is posted when there is no stored model.
     */
    suspend fun checkTimeRange() {
        val timeRange = (configProvider.invoke() as SettingsStore).get("checkTimeRange", "1800")
        val model = (databaseProvider() as SessionManager).getDatabase()?.configurationDao()?.getTimeRange()
        if (model != null) {
            try {
                // A non-numeric range string makes toLong throw, and the catch swallows it, so
                // nothing is posted for that call.
                checkTimeResult.postValue(CheckTimeData(timeRange?.toLong(), model.deviceTimestamp - model.serverTimestamp))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Despite the name, this sends nothing: it removes the given tags from the database. That is
     * how both delivered and abandoned tags are cleared.
     */
    internal suspend fun sendRealtimeTags(list: List<RealtimeTagEntity>) {
        (databaseProvider() as SessionManager).getDatabase()?.realtimeTagDao()?.deleteTags(list)
    }

    /**
     * This is the success path for push info. PUSH_INFO is marked successful and the configuration
     * records the time, the token argument (empty when it is null) and whether this was a first
     * send (1) or not (0).
     */
    suspend fun sendPushInfo(dao: AppDataDao, time: Long, token: String?, isFirst: Boolean) {
        dao.saveStatus(WsResultEntity(WsResultId.PUSH_INFO, true, 0, null, System.currentTimeMillis(), 0, null))
        val configuration = dao.getRequestConfiguration() ?: RequestConfigurationEntity()
        configuration.lastPushInfoTimestamp = time
        configuration.lastDeviceIdSendByPushInfo = token ?: ""
        configuration.lastPushInfoAction = if (isFirst) 1 else 0
        dao.saveEntries(configuration)
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * This is the logger used by updatePushToken for its debug line. It logs only the platform
         * and the token length, not the token itself.
         */
        private val logger = LoggerFactory.getLogger(AppSyncService::class.java)
    }
}
