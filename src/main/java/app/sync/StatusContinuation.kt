/*
 * Holds the suspended state of UploadManager.processSession between resumptions, with its fields
 * keeping that call's locals. On resume it stores the result in buffer, sets the sign bit of flags
 * and calls processSession again with itself.
 */
package app.sync

import com.dalrera.android.services.common.api.data.Event
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class StatusContinuation(val owner: UploadManager, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var actualRef: Ref.ObjectRef<Any>? = null
    var info: DatabaseDao? = null
    var event: Event? = null
    var flags = 0
    var startTime = 0L
    var expectedRef: Ref.ObjectRef<Any>? = null
    var isSuccess = false
    var buffer: Any? = null

    override fun invokeSuspend(output: Result<Any?>): Any? {
        buffer = output
        flags = flags or Int.MIN_VALUE
        return owner.processSession(null, null, 0L, this)
    }
}
