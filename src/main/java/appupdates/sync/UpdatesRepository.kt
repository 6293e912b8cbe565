package appupdates.sync

import android.content.Context
import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import app.database.dao.DaoContainer as AppUpdateDao
import app.device3.UserInfo
import app.firmware.UpdatePromptPolicy
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.database.FirmwareUpdateDataBase
import com.dalrera.androidtv.appsUpdateManager.repository.update.database.AppUpdateDataBase
import com.dalrera.androidtv.appsUpdateManager.ui.AppUpdatesCatalogActivity
import app.database.SuspendingDatabaseAccess
import app.device3.RuleMode
import app.di.AppUpdateInfoFetcher
import app.update.entity.AppUpdateEntity
import keyvalue.database.entity.KeyValueEntity
import app.firmware.db.FirmwareUpdateDao
import app.firmware.db.FirmwareUpdateEntity
import app.firmware.db.toFirmware
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.slf4j.LoggerFactory
import provider.UpdatesProvider
import app.update.UpdatesRepository as UpdatesRemoteDataSource

class UpdatesRepository(
    private val context: Context,
    private val remoteDataSource: UpdatesRemoteDataSource,
    private val updatesDataServiceCallback: AppUpdateInfoFetcher
) : UpdatesProvider {

    /**
     * The databases open lazily on first use, not in the constructor.
     */
    private val updateDatabase by lazy {
        AppUpdateDataBase.of(context)
    }
    private val firmwareDatabase by lazy {
        FirmwareUpdateDataBase.of(context)
    }
    private val databaseFirmware: FirmwareUpdateDao by lazy {
        firmwareDatabase.getFirmwareUpdateDao()
    }
    private val database: AppUpdateDao by lazy {
        updateDatabase.getAppUpdateDao()
    }
    /**
     * The key-value store lives in the same database as the app updates.
     */
    @get:JvmName("preferencesLazy")
    private val preferences: SuspendingDatabaseAccess by lazy {
        updateDatabase.getKeyValueDao()
    }
    fun getPreferences(): SuspendingDatabaseAccess = preferences

    private val pendingCallbacks: ArrayList<(List<Update>) -> Unit> = ArrayList()

    private var refreshJob: Job? = null

    companion object {
        private val logger = LoggerFactory.getLogger(UpdatesRepository::class.java)
    }

    /**
     * Returns updates where the app update bundle name is <strong>[name]</strong>.
     */
    private fun filterAppsByName(name: String, apps: List<Update.App>): ArrayList<Update.App> {
        // Exact, case-sensitive match on bundleId. Returns an empty list when nothing matches.
        val updates = ArrayList<Update.App>()
        apps.forEach { update ->
            if (update.bundleId == name) {
                updates.add(update)
            }
        }

        return updates
    }

    /**
     * Lists app updates by retrieving their information with [fetchUpdatesFromService].
     */
    private suspend fun getAppUpdatesList(): List<Update.App> = fetchUpdatesFromService().mapNotNull { update ->
        update as? Update.App
    }

    /**
     * Filters a list of [Update] by [Action], then by the device, required apps, user, installed version
     * and device profile rules.
     *
     * @param actions List of [Action] which should be used to filter the [Update] list.
     *
     * @return The list of [Update] filtered by [Action].
     */
    private suspend fun List<Update.App>.filterByRequiredActions(actions: List<Action>): List<Update.App> {
        val filteredList = ArrayList<Update.App>()

        this.forEach { update ->
            val action = update.getRequiredAction()

            // An update is skipped while isOutsideReleaseWindow is true. The installed app is
            // looked up only after the cheaper rule checks pass.
            if (action in actions && !update.isOutsideReleaseWindow() && update.isTargetingCurrentDevice()) {
                val appInfo = updatesDataServiceCallback.getAppInfo(update.bundleId)
                // Null when the app is not installed, which isCompatibleWithAction receives as is.
                val installVersionCode = appInfo?.versionCode
                if (update.isCompatibleWithAction(action, installVersionCode) &&
                    update.matchesProfile(updatesDataServiceCallback.buildFirmwareInfo().profile)
                ) {
                    filteredList.add(update)
                }
            }
        }

        return filteredList
    }

    /**
     * Checks the device, required apps and user rules of this [Update].
     */
    private suspend fun Update.isTargetingCurrentDevice(): Boolean {
        // Checks short-circuit in order: device, then required apps, then user.
        if (isExcludedByDevice(updatesDataServiceCallback.buildFirmwareInfo())) {
            return false
        }
        // Required apps that are not installed drop out here, so only the installed ones reach
        // isExcludedByRequiredApps.
        val installedRequiredApps = rules.requiredAppsFilter.mapNotNull { filter ->
            updatesDataServiceCallback.getAppInfo(filter.bundleId)
        }
        if (isExcludedByRequiredApps(ArrayList(installedRequiredApps))) {
            return false
        }
        return !isExcludedByUser(UserInfo(AppUpdatesCatalogActivity.operator))
    }

    /**
     * Returns the most appropriate [Action] to apply on this [Update].
     *
     * @receiver [Update] from which you want to retrieve the [Action].
     *
     * @return The user required [Action] to apply based on the [Update].
     */
    fun Update.getRequiredAction(): Action {
        // The policy is read on every call, so the same update can yield runtimeAction or
        // outOfBoxExperienceAction depending on the current prompt policy.
        val appPromptPolicy = (updatesDataServiceCallback.components.updatePromptPolicy.value as UpdatePromptPolicy).shouldPromptUpdate()

        return if (appPromptPolicy) {
            rules.runtimeAction
        } else {
            rules.outOfBoxExperienceAction
        }
    }

    /**
     * @return The list of all available updates from service verified and filtered as actions to proceed.
     */
    override suspend fun getUpdatesToInstall(): List<Update.App> = filterUpdatesAgainst(
        actions = listOf(Action.ForceUpdate, Action.ForceInstall)
    ).filter { update ->
        val action = update.getRequiredAction()

        (action == Action.ForceInstall ||
                (action == Action.ForceUpdate &&
                        updatesDataServiceCallback.getAppInfo(update.bundleId)?.versionCode != null)) &&
                !update.isOutsideReleaseWindow() &&
                update.isTargetingCurrentDevice() &&
                update.isCompatibleWithAction(
                    action,
                    updatesDataServiceCallback.getAppInfo(update.bundleId)?.versionCode
                ) &&
                update.isWithinAllowedHours(
                    (updatesDataServiceCallback.components.updatePromptPolicy.value as UpdatePromptPolicy).shouldPromptUpdate()
                )
    }

    override suspend fun filterUpdatesAgainst(actions: List<Action>): List<Update.App> = getAppUpdatesList()
        .filterByRequiredActions(actions)

    /**
     * Force uninstalls are further limited to the allowed hours, evaluated with the current prompt
     * policy.
     */
    override suspend fun getUninstallCandidates(): List<Update.App> = filterUpdatesAgainst(
        actions = listOf(Action.ForceUninstall)
    ).filter { update ->
        val updatePromptPolicy = (updatesDataServiceCallback.components.updatePromptPolicy.value as UpdatePromptPolicy).shouldPromptUpdate()

        update.isWithinAllowedHours(updatePromptPolicy)
    }

    /**
     * Gets the [Update] list which is the result of the [UpdatesRemoteDataSource] service call,
     * else returns the list last stored in the local databases.
     * Concurrent callers share a single refresh job.
     *
     * @return The most up-to-date [Update] list which may be the result of a service call or of the local databases.
     */
    suspend fun fetchUpdatesFromService(): List<Update> {
        // Every caller queues a callback and only the first while no refresh is active launches
        // the job. All callers waiting on that job get the same list. Each access to
        // pendingCallbacks and refreshJob holds the pendingCallbacks lock.
        return suspendCancellableCoroutine { continuation ->
            val callback: (List<Update>) -> Unit = { updates -> continuation.resume(updates) }
            // Drops the callback of a cancelled caller so the job never resumes a continuation
            // that is gone.
            continuation.invokeOnCancellation {
                synchronized(pendingCallbacks) {
                    pendingCallbacks.remove(callback)
                }
            }

            synchronized(pendingCallbacks) {
                pendingCallbacks.add(callback)

                val currentJob = refreshJob
                if (currentJob == null || !currentJob.isActive) {
                    refreshJob?.cancel(CancellationException())
                    refreshJob = CoroutineScope(Dispatchers.IO).launch {
                        // Falls back to the stored updates when the refresh gives none
                        val updates = try {
                            refreshUpdates().ifEmpty { loadFirmwareList() + loadAppsFromDatabase() }
                        } catch (e: Exception) {
                            logger.error("Failed to refresh updates", e)
                            emptyList()
                        }
                        synchronized(pendingCallbacks) {
                            pendingCallbacks.forEach { pendingCallback -> pendingCallback(updates) }
                            // Clearing inside the same lock means each queued callback runs
                            // exactly once; the job is let go in it too, so a caller added
                            // afterwards, while this job is still ending, starts the next refresh.
                            pendingCallbacks.clear()
                            refreshJob = null
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the app update whose version code is [installedVersionCode], else the one with the highest
     * version code, for the specified [bundleId].
     *
     * @param bundleId The application bundle name.
     * @param installedVersionCode The installed version code, null if the application is not installed.
     *
     * @return The found [Update.App] or null if not exists for the specified [bundleId].
     */
    override suspend fun findLatestUpdate(bundleId: String, installedVersionCode: Long?): Update.App? {
        // Action.None is accepted only for an installed app, since for a missing app there is
        // nothing to keep current.
        val actions = if (installedVersionCode == null) {
            listOf(Action.ForceInstall, Action.Install, Action.ForceUpdate, Action.Update)
        } else {
            listOf(Action.ForceInstall, Action.Install, Action.ForceUpdate, Action.Update, Action.None)
        }
        val updatesList = filterAppsByName(bundleId, getAppUpdatesList()).filter { update ->
            update.getRequiredAction() in actions &&
                    !update.isOutsideReleaseWindow() &&
                    update.isTargetingCurrentDevice()
        }

        // An update matching the installed version wins over a newer one. Otherwise the highest
        // version code is picked, and null is returned when nothing passed the filters.
        return updatesList.firstOrNull { update ->
            installedVersionCode != null && update.versionCode == installedVersionCode
        } ?: updatesList.maxByOrNull { update -> update.versionCode }
    }

    /**
     * @return The updates, firmware included, whose required action is an install, an update or none
     * and which are not hidden.
     */
    override suspend fun getAvailableUpdates(): List<Update> {
        val actions = listOf(Action.ForceInstall, Action.Install, Action.ForceUpdate, Action.Update, Action.None)

        // Unlike the other lists, this one keeps firmware updates as well as app updates.
        return fetchUpdatesFromService().filter { update ->
            update.getRequiredAction() in actions &&
                    !update.isOutsideReleaseWindow() &&
                    update.isTargetingCurrentDevice() &&
                    update.rules.mode != RuleMode.Hidden &&
                    update.matchesProfile(updatesDataServiceCallback.buildFirmwareInfo().profile)
        }
    }

    suspend fun loadAppsFromDatabase(): List<Update.App> {
        return database.getAll().map { entry ->
            val releaseNoteUri = try {
                // A null or malformed stored URI becomes null instead of failing the whole load.
                URI.create(entry.releaseNoteUri)
            } catch (ignored: Throwable) {
                null
            }

            Update.App(
                entry.appName,
                entry.versionCode,
                entry.versionName,
                entry.bundleId,
                entry.rules,
                entry.shortDescription,
                entry.longDescription,
                entry.updateDescription,
                releaseNoteUri,
                entry.releaseDate,
                entry.apkDownloadInfo,
                entry.iconDownloadInfo,
            )
        }
    }

    private suspend fun loadFirmwareList(): List<Update.Firmware> {
        return databaseFirmware.getAll().map { entry ->
            entry.toFirmware()
        }
    }

    /**
     * Fetches the updates from [UpdatesRemoteDataSource] and replaces the stored app and firmware updates with them,
     * keeping the known status of each firmware update.
     * Records the refresh time on success, the failure time and failure count on failure.
     *
     * @return The fetched firmware and app updates, empty on failure.
     */
    suspend fun refreshUpdates(): List<Update> {
        var apps: List<Update.App> = emptyList()
        var firmware: List<Update.Firmware> = emptyList()

        when (val remoteData = remoteDataSource.fetchConfigUrl()) {
            is DataResult.Success -> {
                apps = remoteData.result.filter { model -> model.bundleType == "ANDROID_APK" }
                    .map { model -> model.toAppUpdate() }
                firmware = remoteData.result.filter { model -> model.bundleType == "ANDROID_FW" }
                    .map { model -> model.toFirmwareUpdate() }

                // The app table is replaced wholesale, with a null id for each new row. Rows for
                // bundles that were dropped remotely do not survive.
                database.deleteAll()
                database.insertAll(apps.map { app ->
                    AppUpdateEntity(
                        null,
                        app.appName,
                        app.bundleId,
                        app.versionCode,
                        app.versionName,
                        app.shortDescription,
                        app.longDescription,
                        app.updateDescription,
                        app.releaseNoteUri?.toString(),
                        app.releaseDate,
                        app.apkDownloadInfo,
                        app.iconDownloadInfo,
                        app.rules
                    )
                })

                // Statuses are read before the firmware table is wiped, so a known status survives
                // the replace. The key is bundleId and versionName joined, e.g. "fw" + "1.2" gives
                // "fw1.2". Entries with no stored status start as Status.Available.
                val statuses = LinkedHashMap<String, Status?>()
                databaseFirmware.getAll().forEach { entry ->
                    statuses[entry.bundleId + entry.versionName] = entry.updateStatus
                }
                val firmwareEntries = firmware.map { update ->
                    FirmwareUpdateEntity(
                        null,
                        update.name,
                        update.bundleId,
                        update.versionName,
                        update.versionCode,
                        update.shortDescription,
                        update.longDescription,
                        update.updateDescription,
                        update.releaseNoteUri?.toString(),
                        update.releaseDate,
                        update.iconDownloadInfo,
                        update.rules,
                        statuses[update.bundleId + update.versionName] ?: Status.Available,
                        update.configUrl
                    )
                }
                databaseFirmware.deleteAll()
                databaseFirmware.insertAll(firmwareEntries)

                // Success resets the failure tracking, so the count only measures consecutive
                // failures.
                preferences.writeByKey("last_updates_failure")
                preferences.writeByKey("updates_failure_count")
                preferences.insertEntity(KeyValueEntity("last_updates_refresh", System.currentTimeMillis().toString()))
            }

            is DataResult.Failure -> {
                // A missing or non-numeric stored count counts as 0, so a stored "2" is written
                // back as "3".
                val failureCount = preferences.readByKey("updates_failure_count")?.toIntOrNull() ?: 0
                preferences.insertEntity(KeyValueEntity("last_updates_failure", System.currentTimeMillis().toString()))
                preferences.insertEntity(KeyValueEntity("updates_failure_count", (failureCount + 1).toString()))
            }
        }

        // Firmware comes first, then apps. Both stay empty on failure, which makes the caller fall
        // back to stored data.
        return firmware + apps
    }

    /**
     * Returns the visible stored application updates for a given application bundle name,
     * filtered by the given [actions].
     *
     * @returns List of app updates.
     */
    override suspend fun getVisibleAppUpdates(bundleId: String, actions: List<Action>): List<Update.App> {
        // Works only on the stored apps without a network call. Hidden updates and runtime force
        // uninstalls are removed before the action filter.
        return filterAppsByName(bundleId, loadAppsFromDatabase())
            .filter { update -> update.rules.mode != RuleMode.Hidden && update.rules.runtimeAction != Action.ForceUninstall }
            .filterByRequiredActions(actions)
    }
}
