/*
 * Groups four executors by role: disk I/O, network I/O, a serial thread and the Android main
 * thread. The no-argument constructor builds the default set from the DiskIoPool, NetworkIoPool
 * and SerialThread settings. Every instance, once built, links each AppThreadPoolExecutor it holds
 * back to itself.
 */
package executor

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.slf4j.LoggerFactory

class AppExecutors(
    val diskIO: Executor,
    val networkIO: Executor,
    val serialThread: Executor,
    val mainThread: Executor
) {
    /**
     * The disk pool gets a one-second keep-alive. The network pool gets zero core threads, an
     * Int.MAX_VALUE maximum and a 60-second keep-alive.
     */
    constructor() : this(
        kotlin.run {
            // Touches the defaults holder so it is initialized before the pools are built.
            ExecutorDefaults.value
            AppThreadPoolExecutor(
                DiskIoPool.corePoolSize,
                DiskIoPool.maximumPoolSize,
                1L,
                TimeUnit.SECONDS,
                DiskIoPool.workQueue,
                DiskIoPool.threadFactory
            )
        },
        AppThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, NetworkIoPool.workQueue, NetworkIoPool.threadFactory),
        Executors.newSingleThreadExecutor(SerialThread.threadFactory),
        MainThreadExecutor()
    )

    companion object {
        init {
            LoggerFactory.getLogger(AppExecutors::class.java)
            // Builds a throwaway instance that runs everything on a single executor.
            val executor = executor2.DirectExecutor.INSTANCE
            AppExecutors(executor, executor, executor, executor)
        }
    }
    /**
     * Only AppThreadPoolExecutor instances get this object stored in appExecutors. Other injected
     * executors are left untouched.
     */
    init {
        if (diskIO is AppThreadPoolExecutor) {
            diskIO.appExecutors = this
        }
        if (networkIO is AppThreadPoolExecutor) {
            networkIO.appExecutors = this
        }
    }
}
