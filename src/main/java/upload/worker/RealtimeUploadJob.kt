/*
 * Handles one upload work request selected by a tag string from the worker's input data. If the
 * upload manager's session lock is free and the tag is the realtime upload tag, it runs the
 * realtime cleanup. If the lock is held, it adds the tag to enqueuedTags unless it is already
 * queued. A missing tag skips all work, and every path returns success.
 */
package upload.worker

import androidx.work.ListenableWorker
import app.sync.cleanupRealtimeUpload
import events.UploadManager
import com.dalrera.android.services.core.worker.EventUploadWorker
import kotlinx.coroutines.CoroutineScope
import service.CoreDataServiceInjector

internal class RealtimeUploadJob(val worker: EventUploadWorker) : suspend (CoroutineScope) -> ListenableWorker.Result {
    override suspend fun invoke(scope: CoroutineScope): ListenableWorker.Result {
        worker.inputData.getString("ss_bks_a")?.also { tag ->
            try {
                val uploadManager = CoreDataServiceInjector.holder.getInstance().getPlaybackController() as UploadManager
                if (!uploadManager.sessionLock.isLocked) {
                    // When the lock is free, any other tag is dropped without being queued.
                    if ("com.dalrera.android.services.core.upload.realtime" == tag) {
                        uploadManager.cleanupRealtimeUpload(tag)
                    }
                } else {
                    // Session is locked: remember the tag in the upload manager's queue.
                    uploadManager
                        .takeUnless { it.enqueuedTags.contains(tag) }?.apply {
                        // takeUnless returns null when the tag is already present, so a tag is
                        // added only once however often the job runs.
                        enqueuedTags.add(tag)
                    }
                }
            } catch (throwable: Throwable) {
                // Failures are ignored; the job still reports success.
            }
        }
        return ListenableWorker.Result.success()
    }
}
