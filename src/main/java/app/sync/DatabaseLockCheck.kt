package app.sync

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Processes the session when the session lock is free, without letting cancellation interrupt it.
 */
class DatabaseLockCheck(private val uploadManager: UploadManager) {
    suspend fun run() {
        if (!uploadManager.sessionLock.isLocked) {
            // NonCancellable lets processSession run to completion even if the calling coroutine
            // is cancelled meanwhile.
            withContext(uploadManager.scopeContext + NonCancellable) {
                uploadManager.processSession(null, null, 0L)
            }
        }
    }
}
