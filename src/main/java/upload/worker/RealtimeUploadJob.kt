package upload.worker

import androidx.work.ListenableWorker
import app.sync.UploadManager
import com.dalrera.android.services.core.worker.EventUploadWorker
import kotlinx.coroutines.CoroutineScope
import service.CoreDataServiceInjector

class RealtimeUploadJob(val worker: EventUploadWorker) : suspend (CoroutineScope) -> ListenableWorker.Result {
    override suspend fun invoke(scope: CoroutineScope): ListenableWorker.Result {
        // Nothing runs when the "ss_bks_a" input is absent.
        worker.inputData.getString("ss_bks_a")?.also { tag ->
            try {
                if (!CoreDataServiceInjector.holder.instance.getUploadManager().isSessionLocked) {
                    // While the session is unlocked, any other tag is dropped.
                    if ("com.dalrera.android.services.core.upload.realtime" == tag) {
                        CoreDataServiceInjector.holder.instance.getUploadManager().realtimeUploadCleanup()
                    }
                } else {
                    // Session is locked: remember the tag in the upload manager's queue.
                    (CoreDataServiceInjector.holder.instance.getUploadManager() as UploadManager)
                        .takeUnless { it.enqueuedTags.contains(tag) }?.apply {
                        // A tag already queued is not added again.
                        enqueuedTags.add(tag)
                    }
                }
            } catch (throwable: Throwable) {
                // Failures are ignored; the job still reports success.
            }
        }
        // Success is returned whether the tag was missing, handled, queued or failed, so
        // WorkManager never retries this job.
        return ListenableWorker.Result.success()
    }
}
