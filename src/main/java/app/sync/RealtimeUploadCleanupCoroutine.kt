package app.sync

import app.error.RetryableError
import com.dalrera.android.services.common.api.data.DataError
import com.dalrera.android.services.common.api.data.DataResult
import events.UploadManager
import kotlinx.coroutines.sync.withLock

/**
 * Clean up the realtime upload worker.
 *
 * Removes the realtime tag from the enqueued tags, then schedules a new upload when realtime tags remain,
 * when the report usage call failed with a [RetryableError], or when the realtime tag was enqueued again meanwhile.
 */
internal suspend fun UploadManager.cleanupRealtimeUpload(jobTag: String?) {
    // Holding sessionLock keeps the removal and the final tag check together.
    sessionLock.withLock {
        // The tag is removed before the fetch, so a re-enqueue during the fetch shows up in the
        // final check.
        enqueuedTags.remove("com.dalrera.android.services.core.upload.realtime")

        when (val reportUsageResponse = secondaryProvider().fetchRealtimeReportUsage()) {
            is DataResult.Success -> {
                if (secondaryProvider().getRealtimeTagCount() > 0) {
                    // The flag is true only when this job ran under the realtime tag.
                    scheduleUpload(jobTag == "com.dalrera.android.services.core.upload.realtime")
                }
            }
            is DataResult.Failure -> when (val error = reportUsageResponse.error) {
                is DataError.AppError -> {
                    // Only a retryable app error reschedules. A network error does not.
                    if (error.appError is RetryableError) {
                        scheduleUpload(jobTag == "com.dalrera.android.services.core.upload.realtime")
                    }
                }
                is DataError.NetworkError -> Unit
            }
        }

        // This can schedule a second upload after one of the branches above.
        if (enqueuedTags.contains("com.dalrera.android.services.core.upload.realtime")) {
            scheduleUpload(jobTag == "com.dalrera.android.services.core.upload.realtime")
        }
    }
}
