/*
 * Suspends a coroutine until a Lifecycle reaches at least STARTED, and returns at once if it is
 * already there.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.suspendCancellableCoroutine

object LifecycleWaiter {
    /**
     * Suspends until the lifecycle is at least [Lifecycle.State.STARTED].
     */
    @JvmStatic
    suspend fun waitForState(lifecycle: Lifecycle) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            var lifecycleObserver: LifecycleObserver? = null
            try {
                // The coroutine stays suspended until the LifecycleStateObserver holding this
                // continuation resumes it, or until the caller is cancelled.
                suspendCancellableCoroutine<Unit> { continuation ->
                    val observer = LifecycleStateObserver(
                        continuation,
                    )
                    lifecycleObserver = observer
                    lifecycle.addObserver(observer)
                }
            } finally {
                // This runs after both resumption and cancellation, so the observer is detached
                // from the lifecycle in either case.
                lifecycleObserver?.let { lifecycle.removeObserver(it) }
            }
        }
    }
}
