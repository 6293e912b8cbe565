/*
 * Keeps the state of reporter.enrichEvent across suspension, using the file-level suppression to
 * extend the internal ContinuationImpl. On resumption, invokeSuspend stores the result, sets the
 * sign bit of flags and re-enters enrichEvent with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import com.dalrera.android.services.core.database.SunDatabase
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RepositoryEntryContinuation(val reporter: EventReporter, c: Continuation<Any?>?) :
    ContinuationImpl(c) {

    var firstDatabase: SunDatabase? = null
    var secondDatabase: SunDatabase? = null
    var entryTime: Long = 0L
    var lockState: Ref.ObjectRef<*>? = null
    var result: Any? = null
    var flags = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        flags = flags or Int.MIN_VALUE
        return reporter.enrichEvent(null, 0L, this)
    }
}
