package executor

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * What the pools are sized from: the number of processors.
 */
object ExecutorDefaults {
    val value: Int = Runtime.getRuntime().availableProcessors()
}

/**
 * A thread pool that knows the [AppExecutors] it belongs to.
 */
class AppThreadPoolExecutor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    workQueue: BlockingQueue<Runnable>,
    threadFactory: ThreadFactory
) : ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory) {
    var appExecutors: AppExecutors? = null
}

/**
 * Names each thread after its pool, with a running number.
 */
private class NamedThreadFactory(private val name: String) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(runnable: Runnable): Thread = Thread(runnable, "$name-${count.incrementAndGet()}")
}

/**
 * Disk reads and writes: as many threads as processors, tasks queued beyond them.
 */
object DiskIoPool {
    val corePoolSize: Int = ExecutorDefaults.value.coerceAtLeast(2)
    val maximumPoolSize: Int = corePoolSize
    val workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue()
    val threadFactory: ThreadFactory = NamedThreadFactory("disk-io")
}

/**
 * Network calls: a new thread for each task that finds none idle.
 */
object NetworkIoPool {
    val workQueue: BlockingQueue<Runnable> = SynchronousQueue()
    val threadFactory: ThreadFactory = NamedThreadFactory("network-io")
}

/**
 * The one thread that runs tasks in order.
 */
object SerialThread {
    val threadFactory: ThreadFactory = NamedThreadFactory("serial")
}
