package app.serialization2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

/**
 * Resumes the continuation once the task completes: with the value the success listener left in
 * the holder, or with the task's failure.
 */
class CompleteListener<T>(
    private val continuation: CancellableContinuation<T?>,
    private val holder: Ref.ObjectRef<T?>
) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        val failure = task.exception
        if (failure != null) continuation.resumeWithException(failure) else continuation.resume(holder.element)
    }
}
