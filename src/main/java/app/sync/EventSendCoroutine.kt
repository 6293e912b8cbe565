/*
 * Suspending callable that reads the event from the shared reference only when invoked and passes
 * it, the init-app DAO and the time to processSession.
 */
package app.sync

import com.dalrera.android.services.common.api.data.Event
import com.dalrera.android.services.core.database.SunDatabase
import kotlin.jvm.internal.Ref

class EventSendCoroutine(
    private val reporter: EventReporter,
    private val database: SunDatabase,
    private val eventHolder: Ref.ObjectRef<Event>,
    private val time: Long
) {

    suspend operator fun invoke(): Any? {
        val dao = database.initAppDao()
        val event = eventHolder.element
        return reporter.processSession(dao, event, time)
    }
}
