/*
 * Runs as a WorkManager coroutine job that brings the device's apps in line with the update
 * service. doWork stops early unless TV setup is complete or the ignoreTvSetupComplete input is
 * true. Otherwise it records installed versions and then waits for refreshed install info. When
 * the package named there fails the version check, only an auto-install job is enqueued and
 * awaited; otherwise requested installs, update broadcasts and uninstalls run in that order. Every
 * return is Result.success(), and the helper methods share the collaborators obtained through the
 * required delegates.
 */
package com.dalrera.androidtv.appsUpdateManager.app.worker

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action
import app.install.InstalledAppInfo
import app.livedata.await
import app.analytics.AnalyticsTracker
import app.device.DeviceManager
import app.device.info.DeviceInfoProvider
import app.firmware.UpdatePromptPolicy
import app.install2.AppInstaller
import app.packages.PackageVersionReader
import app.scheduling.AppUpgradeScheduler
import app.scheduling.AutoInstallScheduler
import org.slf4j.LoggerFactory
import notification.UpdateNotification
import app.device3.RuleMode

/**
 * Orchestrates the entire update lifecycle:
 * - Checks available updates.
 * - Requests installs/uninstalls.
 * - Logs installed app versions.
 */
class ApplicationManagementWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    /**
     * settings picks which rule action applies to each update; logger receives every event and
     * version property; the other fields supply install info, update lists, uninstalls, package
     * versions, setup state and the firmware version.
     */
    private val settings by required { updatePromptPolicy.value as UpdatePromptPolicy }
    private val logger by required { provideConnectivityRepository() as AnalyticsTracker }
    private val installInfoSource by required { provideConfigSource() }
    private val updateRepository by required { provideUpdatesDataSource() }
    private val uninstaller by required { appInstaller.value as AppInstaller }
    private val installedAppsProvider by required { packageLookup.value as PackageVersionReader }
    private val tvSetupStatus by required { middlewareApi.value as DeviceInfoProvider }
    private val firmwareVersionProvider by required { deviceInfoProvider.value as DeviceManager }

    override suspend fun doWork(): Result {
        val isTvSetupComplete = tvSetupStatus.isTvSetupComplete()
        val ignoreTvSetupComplete = inputData.getBoolean("ignoreTvSetupComplete", false)

        // A run is skipped only when setup is incomplete and the flag is false. The skip still
        // reports success, so the run is not treated as failed.
        if (!isTvSetupComplete && !ignoreTvSetupComplete) {
            logger.trackEvent(
                "application_management_worker_skip", ignoreTvSetupComplete.toString(),
                mapOf(
                    "is_tv_setup_complete" to isTvSetupComplete.toString(),
                    "ignore_tv_setup_complete" to ignoreTvSetupComplete.toString()
                )
            )
            return Result.success()
        }

        logger.trackEvent(
            "application_management_worker_start", ignoreTvSetupComplete.toString(),
            mapOf(
                "is_tv_setup_complete" to isTvSetupComplete.toString(),
                "ignore_tv_setup_complete" to ignoreTvSetupComplete.toString()
            )
        )

        // Versions are logged before the refresh wait and before any install, so they show the
        // package state at the start of this run.
        logInstalledVersions()

        // A null result ends the run with only the end event, so no install, notification or
        // uninstall happens.
        val installInfo = installInfoSource.waitForRefresh()

        if (installInfo == null) {
            logger.trackEvent("application_management_worker_end")
            return Result.success()
        }

        // This is true when isInstalledAtLeast returns false for the bundle id and version code in
        // installInfo.
        val shouldRequestAutoUpdate = !installedAppsProvider.isInstalledAtLeast(
            installInfo.versionCode,
            installInfo.bundleId
        )

        // While an auto-install is requested, installs, notifications and uninstalls are left for
        // a later run.
        if (shouldRequestAutoUpdate) {
            requestAutoUpdate()
            logger.trackEvent("application_management_worker_end")
            return Result.success()
        } else {
            // Installs run before notifications and uninstalls, and each install job is awaited
            // before the next step starts.
            installRequestedApps()
            notifyUpdateAvailable()
            uninstallRequestedApps()
            logger.trackEvent("application_management_worker_end")
            return Result.success()
        }
    }

    /**
     * Enqueues `AutoInstallWorker` and awaits its work state.
     */
    private suspend fun requestAutoUpdate() {
        logger.trackEvent("auto_update_requested_by_application_management")

        // The returned id ties the LiveData below to this one work request.
        val workerId = AutoInstallScheduler.enqueueAutoInstall(appContext)

        // The worker suspends on this await, so doWork does not return until it completes.
        WorkManager.getInstance(appContext).getWorkInfoByIdLiveData(workerId).await()
    }

    /**
     * Records the installed version of every app referenced by the available updates.
     * Firmware entries take the version from the firmware version provider.
     */
    private suspend fun logInstalledVersions() {
        val updates = updateRepository.fetchUpdatesFromService()

        // Collects each update's own id plus the ids of its required apps, with duplicates
        // removed. For example, A (requires B) and C (requires A) give [A, B, C].
        val bundleIds = updates.flatMap { update ->
            listOf(update.bundleId) + update.rules.requiredAppsFilter.map { it.bundleId }
        }.distinct()

        // Any exception from the package query yields an empty list, after which every
        // non-firmware id is logged as not_installed.
        val installed: List<InstalledAppInfo> = runCatching {
            // API 33 and above use the PackageInfoFlags overload, and older levels use the
            // int-flag call. Flags of 0 request no extra package data.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                installedAppsProvider.context.packageManager.getInstalledPackages(PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                installedAppsProvider.context.packageManager.getInstalledPackages(0)
            }
        }.getOrElse { emptyList() }
            .map {
                // getLongVersionCode returns the version code as a long, and a null versionName
                // becomes unknown.
                InstalledAppInfo(
                    bundleId = it.packageName,
                    versionName = it.versionName ?: "unknown",
                    versionCode = PackageInfoCompat.getLongVersionCode(it)
                )
            }

        // Ids containing the exact lowercase text firmware take the firmware version instead of a
        // package lookup. Other ids use the matching package's version code, or not_installed when
        // no package matches.
        bundleIds.forEach { bundleId ->
            val version = if (bundleId.contains("firmware", ignoreCase = false)) {
                firmwareVersionProvider.getFirmwareVersion()
            } else {
                installed
                    .firstOrNull { it.bundleId == bundleId }?.versionCode?.toString() ?: "not_installed"
            }

            // One app_version property is recorded per distinct id, keyed by bundle id.
            logger.recordProperty("app_version", bundleId, version, null)
        }
    }

    private suspend fun notifyUpdateAvailable() {
        val allowedActions = listOf(Action.ForceUpdate, Action.ForceInstall, Action.Update, Action.Install)

        // An update must pass both the allowed-action filter and the mode check against
        // requiredPriorities, which holds only Mandatory and Recommended.
        updateRepository.filterUpdatesAgainst(allowedActions)
            .filter { requiredPriorities.contains(it.rules.mode) }
            .forEach { update ->
                val shouldPromptUserToUpdate = settings.shouldPromptUpdate()
                val bundleId = update.bundleId
                val isInstalled = installedAppsProvider.readPackageInfo(bundleId) != null
                // When prompting is enabled the runtime action governs; otherwise the
                // out-of-box-experience action does.
                val requestedActions = if (shouldPromptUserToUpdate) update.rules.runtimeAction else update.rules.outOfBoxExperienceAction
                val priority = update.rules.mode

                // Install or ForceInstall on a missing app maps to an INSTALL notice. Any of the
                // four actions on an installed app maps to an UPGRADE notice. Update or
                // ForceUpdate on a missing app gives null. For example, installed with Update and
                // Mandatory gives MANDATORY_UPGRADE.
                val notificationAction = when {
                    // FI - Force/ Install - new app installation
                    !isInstalled && (requestedActions == Action.ForceInstall || requestedActions == Action.Install) && priority == RuleMode.Mandatory -> UpdateNotification.MANDATORY_INSTALL

                    !isInstalled && (requestedActions == Action.ForceInstall || requestedActions == Action.Install) && priority == RuleMode.Promoted -> UpdateNotification.PROMOTED_INSTALL

                    !isInstalled && (requestedActions == Action.ForceInstall || requestedActions == Action.Install) && priority == RuleMode.Recommended-> UpdateNotification.RECOMMENDED_INSTALL

                    // FU - Force/ Update - app upgrade installation
                    isInstalled && (requestedActions == Action.ForceInstall || requestedActions == Action.Install) && priority == RuleMode.Mandatory -> UpdateNotification.MANDATORY_UPGRADE

                    isInstalled && (requestedActions == Action.ForceInstall || requestedActions == Action.Install) && priority == RuleMode.Promoted-> UpdateNotification.PROMOTED_UPGRADE

                    isInstalled && (requestedActions == Action.ForceInstall || requestedActions == Action.Install) && priority == RuleMode.Recommended -> UpdateNotification.RECOMMENDED_UPGRADE

                    isInstalled && (requestedActions == Action.ForceUpdate || requestedActions == Action.Update) && priority == RuleMode.Mandatory -> UpdateNotification.MANDATORY_UPGRADE

                    isInstalled && (requestedActions == Action.ForceUpdate || requestedActions == Action.Update) && priority == RuleMode.Promoted -> UpdateNotification.PROMOTED_UPGRADE

                    isInstalled && (requestedActions == Action.ForceUpdate || requestedActions == Action.Update) && priority == RuleMode.Recommended -> UpdateNotification.RECOMMENDED_UPGRADE

                    else -> null
                }

                // A null mapping sends nothing for that update.
                if (notificationAction != null) {
                    val intent = Intent(notificationAction.action).apply {
                        putExtra("appName", update.appName)
                        putExtra("bundleId", update.bundleId)
                        putExtra("versionCode", update.versionCode)
                        putExtra("versionName", update.versionName)
                    }
                    // Passing the permission limits delivery to receivers that hold it.
                    appContext.sendBroadcast(
                        intent,
                        "com.dalrera.androidtv.myapps.permission.UPDATE_MANAGER"
                    )
                }
            }
    }

    /**
     * Requests uninstall for every uninstall candidate of the update repository.
     */
    private suspend fun uninstallRequestedApps() {
        val updatesToUninstall = updateRepository.getUninstallCandidates()

        // A duplicate bundle id overwrites the earlier entry, so the event keeps the last version
        // code per id. The loop below still uninstalls every list entry.
        val uninstallMap = HashMap<String, String>()
        updatesToUninstall.forEach {
            uninstallMap[it.bundleId] = it.versionCode.toString()
        }

        // The event is sent even when there are no candidates, carrying an empty map.
        logger.trackEvent("app_uninstall_requested_by_application_management", data = uninstallMap)

        updatesToUninstall.forEach { update -> uninstaller.uninstallAndReport(update.bundleId) }
    }

    /**
     * Enqueues `ApplicationUpgradeWorker` for each requested app that is not yet
     * installed at the requested version, and awaits its work state.
     */
    private suspend fun installRequestedApps() {
        val updatesToInstall = updateRepository.getUpdatesToInstall()

        // This map lists every requested update, including ones skipped below as already
        // installed. A duplicate id keeps its last version code.
        val installMap = HashMap<String, String>()
        updatesToInstall.forEach {
            installMap[it.bundleId] = it.versionCode.toString()
        }

        logger.trackEvent("app_install_requested_by_application_management", data = installMap)

        updatesToInstall.forEach { update ->
            val bundleId = update.bundleId
            val versionCode = update.versionCode

            // When the app is already at or above the requested code, no job is enqueued for it.
            if (installedAppsProvider.isInstalledAtLeast(versionCode, bundleId)) {
                return@forEach
            }

            val workerId = AppUpgradeScheduler.enqueueUpgrade(bundleId, versionCode, appContext)

            // Each upgrade job is awaited before the next is enqueued, so upgrades proceed one at
            // a time.
            val state = WorkManager.getInstance(appContext).getWorkInfoByIdLiveData(workerId).await()

            // The resulting state is read but not acted upon.
            state?.ordinal
        }
    }

    private companion object {
        private val log = LoggerFactory.getLogger(ApplicationManagementWorker::class.java)
        /**
         * Only updates with these two modes pass the notification filter.
         */
        private val requiredPriorities = listOf(RuleMode.Mandatory, RuleMode.Recommended)
    }
}
