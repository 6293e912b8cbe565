package app.install2

import app.di.AppComponents
import app.packages.PackageActionRunner
import app.progress.MutableSink
import app.result.LoadResult
import executor.AppExecutors
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Tracks the progress of a PackageInstaller session.
 *
 * Registers an InstallProgressCallback for the session on the executors' main
 * thread; the callback emits updates to the
 * producer scope until the flow is closed.
 */
class InstallPackageTask(
    private val sessionId: Int,
    private val installer: AppInstaller
) {

    /**
     * Suspends until the producer is closed; progress arrives through the callback meanwhile.
     */
    suspend fun install(callback: ProducerScope<LoadResult>) {
        val progressCallback = InstallProgressCallback(sessionId, MutableSink(callback))

        // execute only queues the registration on the main thread, so awaitClose may begin before
        // the callback is registered.
        installer.sessionProvider.run {
            (executors as AppExecutors).mainThread.execute(
                Runnable {
                    AppComponents.packageInstallerOf(components).registerSessionCallback(progressCallback)
                }
            )
        }

        // The close handler gets the same callback object that was registered.
        callback.awaitClose(
            PackageActionRunner(
                10,
                installer,
                executable = progressCallback
            )
        )
    }
}
