/*
 * Streams lists of installed app UI states to a producer scope. A session callback is posted to
 * the main thread through a TaskRunnable, the current list is sent at once, and the flow then
 * stays open until its collector closes, when PackageActionRunner gets the session callback.
 */
package app.install2

import app.di.AppComponents
import app.di.TaskRunnable
import app.packages.PackageActionRunner
import executor.AppExecutors
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class InstalledPackagesCollector(
    private val installer: AppInstaller,
    private val packages: ArrayList<Any?>
) {

    suspend fun collect(callback: ProducerScope<MutableList<ApplicationItemUiState>>) {
        val installedApps = ArrayList<ApplicationItemUiState>()
        // installedApps is shared by the session callback and the initial lookup below, so both
        // fill the same list.
        val sessionCallback = AppCatalogUiStateLoading(callback, installer, packages, installedApps)

        installer.sessionProvider.let { sink ->
            (sink.executors as AppExecutors).mainThread.execute(
                TaskRunnable(0, sink.components as AppComponents, sessionCallback)
            )
        }

        // Emit the current package list right away
        val result = AppInstaller.findActivePackageNames(installer, packages, installedApps)

        callback.trySend(result)

        callback.awaitClose(
            PackageActionRunner(
                12,
                installer,
                executable = sessionCallback
            )
        )
    }
}
