/*
 * Runs ListQueryCoroutine on Dispatchers.IO, passing this runner in, and returns its list. Callers
 * such as device registration can therefore fetch the tags from any coroutine without blocking
 * their own dispatcher.
 */
package app.sync

import app.env.AppEnvironment
import kotlinx.coroutines.Dispatchers
import service.AppServiceFactory
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory
import kotlin.coroutines.CoroutineContext

/**
 * Runs {@link ListQueryCoroutine} on the IO dispatcher and returns its list.
 **/
class DispatcherRunner(
    appEnvironment: AppEnvironment,
    internal val store: AppServiceFactory,
) : TaskProvider {

    companion object {
        private val logger = LoggerFactory.getLogger(DispatcherRunner::class.java)
    }

    private val dispatcher: CoroutineContext = Dispatchers.IO


    override suspend fun runInBackground(): List<*> {
        return withContext(dispatcher) {
            ListQueryCoroutine(this@DispatcherRunner)()
        }
    }


}
