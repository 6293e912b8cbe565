/*
 * Runs as a bindable service that carries out pending app updates one at a time and sends the list
 * still to be done to every registered listener after each step. onBind stores the package ids
 * sent by the client, and refreshApps reads them later, so the bind must come first for the
 * selection to count. refreshApps checks whether this app's own configured version is installed.
 * If it is not, the app reports only itself, waits for auto-install work and stops. Otherwise it
 * upgrades each selected or forced update in turn.
 */
package com.dalrera.androidtv.myapps.monitor

import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.config.api.ConfigSource
import app.packagelookup.PackageLookup
import appupdates.sync.UpdatesRepository
import app.livedata.await
import app.monitor.tasks.MonitorProxy
import app.monitor.tasks.MonitorSelectedServiceSupplier
import app.monitor.tasks.MonitorServiceStub
import app.scheduling.AppUpgradeScheduler
import app.scheduling.AutoInstallScheduler
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import kotlinx.coroutines.Job
import org.slf4j.LoggerFactory

class MonitorSelectedService : LifecycleService() {
    companion object {
        @JvmField
        val logId = LoggerFactory.getLogger(MonitorSelectedService::class.java)


        /**
         * Sends the full list once, then shrinks it as work finishes. Each wait for WorkManager
         * suspends, so the whole pass takes as long as all the queued work.
         */
        internal suspend fun MonitorSelectedService.refreshApps() {
            val list = ArrayList<AppObject>()
            val config = installedAppsRepository.waitForRefresh()
            // With no config there is nothing to compare against, so the self-update path is
            // skipped.
            var hasExpectedConfig = true
            if (config != null) {
                // For example, config version 5 with version 4 installed gives false, and this
                // pass only waits for auto-install and upgrades none of the other apps.
                hasExpectedConfig = upgradeStatusStore.isInstalledAtLeast(config.versionCode, config.bundleId)
            }
            val availableUpgrades = updateRepository.getAvailableUpdates().filterIsInstance<Update.App>()
            // With selectedApps ["a"], an update for "a" passes whatever its action is, an
            // unselected "b" passes only with ForceUpdate or ForceInstall, and any other
            // unselected app is dropped.
            val filtered = availableUpgrades.filter { app ->
                app.bundleId in selectedApps ||
                        (app.action == Action.ForceUpdate ||
                                app.action == Action.ForceInstall)
            }

            // add current app status
            if (!hasExpectedConfig) {
                list.add(
                    AppObject(
                        config?.appName ?: applicationContext.packageName!!,
                        Action.ForceUpdate.name,
                        config?.bundleId ?: applicationContext.packageName
                    )
                )
            }

            // add selected apps status
            list.addAll(filtered.map { app -> AppObject(app.appName, app.action.name, app.bundleId) })

            notifyListeners(list)

            // Apps are upgraded in list order and awaited one at a time, so listeners see one
            // fewer entry after each finishes.
            if (hasExpectedConfig) {
                filtered.forEach { app ->
                    upgradeApp(app)
                    // Matching is by display name, so every entry that shares this name is
                    // removed, not only the one for this update.
                    list.removeIf { element -> element.name == app.appName }
                    notifyListeners(list)
                }

            } else {
                awaitAutoInstallWork()
                // The elvis binds tighter than ==, so each name is compared with the config app
                // name, or with the package name when config is null, which is the same name used
                // when adding the entry.
                list.removeIf { element -> element.name == config?.appName ?: applicationContext.packageName }
                notifyListeners(list)
            }
        }
    }

    @JvmField
    var monitorJob: Job? = null
    val selectedAppsRepository = lazy(MonitorSelectedServiceSupplier(this, 0))

    private val installedAppsRepository by lazy { MonitorSelectedServiceSupplier(this, 1)() as ConfigSource }
    private val upgradeStatusStore by lazy { MonitorSelectedServiceSupplier(this, 2)() as PackageLookup }
    private val updateRepository by lazy { MonitorSelectedServiceSupplier(this, 3)() as UpdatesRepository }
    val workManagerHelper = lazy(MonitorSelectedServiceSupplier(this, 4))
    @JvmField
    val listeners = arrayListOf<MonitorProxy>()
    /**
     * Empty until onBind runs, and then only forced updates pass the filter in refreshApps.
     */
    private var selectedApps = listOf<String>()
    private val binder = MonitorServiceStub(this, 0)




    /** The action that the update repository requires for this app now. */
    private val Update.App.action: Action get() = with(updateRepository) { getRequiredAction() }

    /**
     * Schedules the auto-install work and suspends until its LiveData gives a state. The Boolean
     * is true only for SUCCEEDED.
     */
    private suspend fun awaitAutoInstallWork(): Boolean {
        val uuid = AutoInstallScheduler.enqueueAutoInstall(applicationContext)
        val state = WorkManager.getInstance(applicationContext)
            .getWorkInfoByIdLiveData(uuid)
            .await()
        return state == WorkInfo.State.SUCCEEDED
    }

    /**
     * Skips scheduling when the required version or a later one is already installed. Otherwise it
     * suspends until the upgrade work reports a state.
     */
    private suspend fun upgradeApp(app: Update.App) {
        if (!upgradeStatusStore.isInstalledAtLeast(app.versionCode, app.bundleId)) {
            val uuid = AppUpgradeScheduler.enqueueUpgrade(app.bundleId, app.versionCode, applicationContext)
            val state = WorkManager.getInstance(applicationContext)
                .getWorkInfoByIdLiveData(uuid)
                .await()
        }

    }

    /**
     * toTypedArray makes a new array, so later edits to the list do not change what listeners
     * already received. Any code that changes listeners should hold the same lock.
     */
    private fun notifyListeners(appList: ArrayList<AppObject>) {
        val objects = appList.toTypedArray()
        synchronized(listeners) {
            for (listener in listeners) {

                listener.sendObjects(objects)
            }
        }

    }


    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        // A missing extra gives an empty selection rather than null.
        selectedApps = intent.getStringArrayExtra("SELECTED_APPS")?.toList() ?: emptyList()

        return binder
    }
}
