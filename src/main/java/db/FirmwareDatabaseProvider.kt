package db

import android.content.Context
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Holds the firmware database: one instance per process, built on first use with its own query
 * executor.
 */
object FirmwareDatabaseProvider {

    open class Definition<T : Any>(private val builder: (Context, Executor) -> T) {
        @Volatile
        private var instance: T? = null

        private val queryExecutor: Executor by lazy { Executors.newFixedThreadPool(2) }

        fun of(context: Context): T =
            instance ?: synchronized(this) {
                instance ?: builder(context.applicationContext, queryExecutor).also { instance = it }
            }

        fun build(context: Context): T = of(context)
    }
}
