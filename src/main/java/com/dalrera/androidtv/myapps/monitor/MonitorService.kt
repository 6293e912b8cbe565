/*
 * Runs as a bindable service that carries out every pending update one after another and sends the
 * names still waiting to all registered listeners after each step. refreshApps first checks
 * whether this app's own configured version is installed. If it is not, only this app is listed
 * and auto-install work is awaited. Otherwise each update from the repository is upgraded in turn.
 * It does not filter by a selection, and the objects it sends carry names only.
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
import app.monitor.tasks.MonitorServiceStub
import app.monitor.tasks.MonitorServiceSupplier
import app.scheduling.AppUpgradeScheduler
import app.scheduling.AutoInstallScheduler
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import kotlinx.coroutines.Job
import org.slf4j.LoggerFactory

class MonitorService : LifecycleService() {
    companion object {
        @JvmField
        val logId = LoggerFactory.getLogger(MonitorService::class.java)


        /**
         * The names are kept as strings and wrapped into AppObjects with null action and package
         * id on every notification.
         */
        internal suspend fun MonitorService.refreshApps() {
            val list = ArrayList<String>()
            val config = installedAppsRepository.waitForRefresh()
            // A null config keeps this true, so the updates are processed directly.
            var hasExpectedConfig = true
            if (config != null) {
                hasExpectedConfig = upgradeStatusStore.isInstalledAtLeast(config.versionCode, config.bundleId)
            }
            // Every update returned here is listed and, on the upgrade path, upgraded, with no
            // further filtering.
            val availableUpgrades = updateRepository.getUpdatesToInstall()

            // list this app while it still has to be updated
            if (!hasExpectedConfig) {
                list.add(config?.appName ?: applicationContext.packageName)
            }

            list.addAll(availableUpgrades.map { it.appName })
            // Listeners get the whole list before any work starts.
            notifyListeners(list.map { AppObject(it) } as ArrayList<AppObject>)

            if (hasExpectedConfig) {
                availableUpgrades.forEach { app ->
                    upgradeApp(app)
                    // Removes only the first entry with this name, so duplicate names stay listed
                    // until their own turn.
                    list.remove(app.appName)
                    notifyListeners(list.map { AppObject(it) } as ArrayList<AppObject>)
                }

            } else {
                // Other pending updates stay listed but are not started in this pass.
                awaitAutoInstallWork()
                list.remove(config?.appName ?: applicationContext.packageName)
                notifyListeners(list.map { AppObject(it) } as ArrayList<AppObject>)
            }
        }
    }

    @JvmField
    var monitorJob: Job? = null
    val selectedAppsRepository = lazy(MonitorServiceSupplier(this, 0))
    private val installedAppsRepository by lazy { MonitorServiceSupplier(this, 1)() as ConfigSource }
    private val upgradeStatusStore by lazy { MonitorServiceSupplier(this, 2)() as PackageLookup }
    private val updateRepository by lazy { MonitorServiceSupplier(this, 3)() as UpdatesRepository }
    val workManagerHelper = lazy(MonitorServiceSupplier(this, 4))
    @JvmField
    val listeners = arrayListOf<MonitorProxy>()
    private val binder = MonitorServiceStub(this, 1)

    /**
     * Enqueues auto-install work and suspends until its state arrives. Returns true only on
     * SUCCEEDED.
     */
    private suspend fun awaitAutoInstallWork(): Boolean {
        val uuid = AutoInstallScheduler.enqueueAutoInstall(applicationContext)
        val state = WorkManager.getInstance(applicationContext)
            .getWorkInfoByIdLiveData(uuid)
            .await()
        return state == WorkInfo.State.SUCCEEDED
    }

    /**
     * Enqueues an upgrade only when the installed version is below the update's version code, and
     * then waits for that work.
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
     * Sends each listener the same fresh array snapshot while holding the lock on listeners.
     */
    private fun notifyListeners(appList: ArrayList<AppObject>) {
        val objects = appList.toTypedArray()
        synchronized(listeners) {

            for (listener in listeners) {
                listener.sendObjects(objects)

            }
        }

    }

    /**
     * Unlike the selected variant, this reads nothing from the intent.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)

        return binder
    }
}
