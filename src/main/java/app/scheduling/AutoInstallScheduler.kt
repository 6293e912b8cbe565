package app.scheduling

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dalrera.androidtv.appsUpdateManager.app.worker.AutoInstallWorker
import java.util.UUID

/**
 * Schedules the auto install by executing the
 * [AutoInstallWorker]
 */
internal object AutoInstallScheduler {

    /**
     * Enqueues a [OneTimeWorkRequest] tagged "AutoInstallWorkerTag" that starts right away,
     * unless work with the same unique name is already enqueued, in which case that work is kept.
     */
    fun enqueueAutoInstall(context: Context): UUID {
        val autoInstallWorkerRequest = OneTimeWorkRequestBuilder<AutoInstallWorker>()
            .addTag("AutoInstallWorkerTag")
            .build()
        // With KEEP, calls made while this work is still enqueued or running add nothing, so
        // repeated triggers collapse into one install pass.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                "AUTO_UPDATE_ONE_TIME_WORKER_NAME",
                ExistingWorkPolicy.KEEP,
                autoInstallWorkerRequest
            )
        // If the existing work was kept, this ID belongs to the request that was dropped.
        return autoInstallWorkerRequest.id
    }
}
