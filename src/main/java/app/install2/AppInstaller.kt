/*
 * Installs and uninstalls packages through the platform PackageInstaller, turning its asynchronous
 * status broadcasts into one suspend result per call. installPackage checks permissions, creates a
 * session and keeps the title in `installing` while writeSessionAndAwait merges the
 * InstallPackageTask and InstallReceiverRegistrar flows. That method starts PackageApkWriter on
 * the IO dispatcher and reads statuses until a Succeeded or FailedResult arrives.
 * uninstallAndReport sends the uninstall request when its receiver flow starts, then waits the
 * same way. Both paths report the outcome through the connectivity repository, and
 * createResultIntentSender builds the broadcast target the platform uses to deliver statuses.
 */
package app.install2

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.api.InstallerApi
import app.di.AppComponents
import app.di.EventSink
import app.result.FailedResult
import app.result.Progressing
import app.result.Succeeded
import com.dalrera.android.services.common.api.data.DataResult
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/**
 * Uses the context for permission checks and intent senders, and the sink's components for the
 * PackageInstaller and the connectivity repository.
 */
class AppInstaller(
    val context: Context,
    val sessionProvider: EventSink,
) : InstallerApi {
    /** The packages whose install session is under way. */
    val installing = MutableStateFlow<List<String>>(emptyList())

    /**
     * Returns Success only when the session reaches a Succeeded status. A permission denial or a
     * failed session creation returns Failure without writing anything. A non-null previousVersion
     * marks the call as an update, which changes both the permission rule and the tracked event
     * name.
     */
    override suspend fun installPackage(
        title: String,
        newVersion: Long,
        previousVersion: Long?,
        packageData: InputStream,
        packageSize: Long,
    ): DataResult<Unit, Throwable> {
        val appComponents = sessionProvider.components
        val isUpdate = previousVersion != null
        // Holding either full install permission also satisfies the update check below.
        val hasInstallPermission =
            hasAnyPermission(
                arrayOf(
                    "android.permission.INSTALL_PACKAGES",
                    "android.permission.REQUEST_INSTALL_PACKAGES",
                ),
            )
        val hasInstallUpdatesPermission =
            hasInstallPermission ||
                hasAnyPermission(
                    arrayOf(
                        "android.permission.INSTALL_PACKAGE_UPDATES",
                    ),
                )

        // With only INSTALL_PACKAGE_UPDATES granted, previousVersion = 3 passes and
        // previousVersion = null fails.
        if ((!isUpdate && !hasInstallPermission) || (isUpdate && !hasInstallUpdatesPermission)) {
            return DataResult.Failure(Throwable("Permission was not granted"))
        }

        // Errors from building the session are captured rather than thrown, so they go through the
        // same tracking and reporting path as install failures.
        val createSessionResult =
            runCatching {
                val params =
                    PackageInstaller.SessionParams(
                        PackageInstaller.SessionParams.MODE_FULL_INSTALL,
                    ).apply {
                        setAppPackageName(title)
                        // setRequireUserAction exists only from API 31, so on older releases the
                        // session keeps the platform default.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            setRequireUserAction(
                                PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED,
                            )
                        }
                    }
                AppComponents.packageInstallerOf(appComponents).createSession(params)
            }
        val installResult =
            when {
                createSessionResult.isSuccess -> {
                    // The title is added before writing and removed in finally, so it stays listed
                    // while the session is written and awaited, even if that throws or is
                    // cancelled. List minus removes only the first match, so with two concurrent
                    // installs of "a" the list goes from [a, a] to [a] when one finishes.
                    installing.update { it + title }
                    try {
                        writeSessionAndAwait(
                            createSessionResult.getOrThrow(),
                            packageData,
                            packageSize,
                        )
                    } finally {
                        installing.update { it - title }
                    }
                }
                else -> DataResult.Failure(createSessionResult.exceptionOrNull()!!)
            }
        // Both outcomes send a tracking event named install or update. Failures are also passed to
        // reportFailure together with the exception itself.
        installResult.let { result ->
            if (result is DataResult.Success) {
                val dimensions = HashMap<String, String>()
                dimensions["customString10"] = title
                dimensions["customString11"] = newVersion.toString()
                // The previous-version dimension is sent only for updates.
                if (previousVersion != null) {
                    dimensions["customString12"] = previousVersion.toString()
                }
                appComponents
                    .provideConnectivityRepository()
                    .track(
                        if (previousVersion != null) "update" else "install",
                        "ok",
                        "$title - $newVersion",
                        dimensions,
                    )
            } else {
                // The label uses the error's simple class name, so a SecurityException is reported
                // as app:SecurityException.
                val error = (result as DataResult.Failure).error
                val dimensions = HashMap<String, String>()
                dimensions["customString10"] = title
                dimensions["customString11"] = newVersion.toString()
                if (previousVersion != null) {
                    dimensions["customString12"] = previousVersion.toString()
                }
                appComponents
                    .provideConnectivityRepository()
                    .track(
                        if (previousVersion != null) "update" else "install",
                        "error",
                        "app:${error.javaClass.simpleName}",
                        dimensions,
                    )
                appComponents
                    .provideConnectivityRepository()
                    .reportFailure(
                        if (previousVersion != null) "update" else "install",
                        "app:${error.javaClass.simpleName}",
                        error,
                        dimensions,
                    )
            }
        }
        return installResult
    }

    /**
     * Collecting the merged flow drives both the install task and the receiver, and the last
     * status read is mapped to a DataResult.
     */
    private suspend fun writeSessionAndAwait(
        sessionId: Int,
        packageData: InputStream,
        packageSize: Long,
    ): DataResult<Unit, Throwable> {
        // Errors other than cancellation become a FailedResult, so the wait ends with a failure
        // instead of throwing. Cancellation is rethrown so it still propagates to the caller.
        val source =
            merge(
                callbackFlow { InstallPackageTask(sessionId, this@AppInstaller).install(this) },
                callbackFlow { InstallReceiverRegistrar(sessionId, this@AppInstaller).register(this) },
            ).catch { e ->
                when (e) {
                    is CancellationException -> throw e
                    else -> emit(FailedResult(e))
                }
            }.onStart {
                // The package is written on the IO dispatcher while the flows above listen.
                CoroutineScope(Dispatchers.IO).launch {
                    // The writer runs in its own scope rather than as a child of the collector, so
                    // it is not cancelled when collection of the status flow ends.
                    PackageApkWriter(this@AppInstaller, sessionId, packageData, packageSize).write()
                }
            }
        // The statuses are read up to the first Succeeded or FailedResult.
        val installStatus = source.transformWhile { InstallResultFilter().filter(this, it) }.last()
        return if (installStatus is Succeeded) {
            DataResult.Success(Unit)
        } else if (installStatus is FailedResult) {
            DataResult.Failure(installStatus.throwable)
        } else {
            DataResult.Failure(
                Throwable("Unexpected installation status result"),
            )
        }
    }

    /**
     * The intent is limited to this app's package, so only its own receivers get the status
     * broadcast. Request code 0 with no update flag means calls with the same action share one
     * PendingIntent. From API 31 the mutability must be declared, and FLAG_MUTABLE lets the
     * platform add status extras.
     */
    fun createResultIntentSender(action: String): IntentSender {
        val intent =
            Intent(action).apply {
                `package` = context.applicationContext.packageName
            }
        return PendingIntent.getBroadcast(
            context,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE
            } else {
                0
            },
        )
            .intentSender
    }

    /**
     * Checks every entry and returns true if at least one is granted. An empty array returns
     * false.
     */
    private fun hasAnyPermission(permissions: Array<String>): Boolean {
        var isPermissionGranted = false
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                isPermissionGranted = true
            }
        }
        return isPermissionGranted
    }

    /**
     * onStart runs before the callbackFlow body, so the uninstall request is sent and
     * Progressing(0) is emitted before the receiver is registered.
     */
    override suspend fun uninstallAndReport(packageName: String): DataResult<Unit, Throwable> {
        val appComponents = sessionProvider.components

        val source =
            callbackFlow { UninstallReceiverRegistrar(this@AppInstaller).register(this) }.onStart {
                    // A permission error thrown here becomes a FailedResult, which ends the wait
                    // at once with that error.
                    runCatching {
                        uninstallPackage(packageName)
                    }.fold(
                        onSuccess = { emit(Progressing(0)) },
                        onFailure = { emit(FailedResult(it)) },
                    )
                }.catch { e ->
                when (e) {
                    is CancellationException -> throw e
                    else -> emit(FailedResult(e))
                }
            }

        // The statuses are read up to the first Succeeded or FailedResult.
        val uninstallStatus = source.transformWhile { emit(it); it !is Succeeded && it !is FailedResult }.last()

        return if (uninstallStatus is Succeeded) {
            DataResult.Success(Unit)
        } else if (uninstallStatus is FailedResult) {
            DataResult.Failure(uninstallStatus.throwable)
        } else {
            DataResult.Failure(
                Throwable("Unexpected installation status result"),
            )
        }.also { result ->
            if (result is DataResult.Success<*>) {
                // Uninstall events carry only the package name as a dimension.
                val dimensions = hashMapOf("customString10" to packageName)
                appComponents
                    .provideConnectivityRepository()
                    .track("uninstall", "ok", packageName, dimensions)
            } else {
                val error = (result as DataResult.Failure).error
                val dimensions = hashMapOf("customString10" to packageName)
                appComponents
                    .provideConnectivityRepository()
                    .track("uninstall", "error", "app:${error.javaClass.simpleName}", dimensions)
                appComponents
                    .provideConnectivityRepository()
                    .reportFailure("uninstall", "app:${error.javaClass.simpleName}", error, dimensions)
            }
        }
    }

    /**
     * Either delete permission is enough. The outcome arrives later as a broadcast through the
     * IntentSender, not as a return value.
     */
    private fun uninstallPackage(packageName: String) {
        if (!hasAnyPermission(arrayOf(Manifest.permission.DELETE_PACKAGES, Manifest.permission.REQUEST_DELETE_PACKAGES))) {
            throw Exception("Permission ${Manifest.permission.DELETE_PACKAGES} was not granted")
        }
        val intentSender = createResultIntentSender("com.dalrera.androidtv.appsUpdateManager.UNINSTALLATION_ACTION")

        val appComponents = sessionProvider.components
        AppComponents
            .packageInstallerOf(appComponents).apply {
                uninstall(packageName, intentSender)
            }
    }

    /**
     * Returns the package names of active sessions that are in packages and whose IDs are not
     * excluded. Sessions without a package name are dropped. With packages [a], exclusions [5],
     * and active sessions 5:a and 7:a, the result is [a].
     */
    private fun findActivePackageNames(
        packages: List<String>,
        sessionIdExclusions: List<Int>,
    ): List<String> {
        val appComponents = sessionProvider.components
        val activeSessions =
            AppComponents
                .packageInstallerOf(appComponents)
                .allSessions
                .filter {
                    !sessionIdExclusions.contains(it.sessionId) &&
                        packages.contains(it.appPackageName) &&
                        it.isActive
                }

        val activePackages = activeSessions.mapNotNull { it.appPackageName }

        return activePackages
    }

    private companion object {
        private val log = org.slf4j.LoggerFactory.getLogger(AppInstaller::class.java)
    }
}
