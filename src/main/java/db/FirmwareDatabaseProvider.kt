package db

import android.content.Context
import configuration.database.DatabaseFactory
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Holds the firmware database: one instance per process, as the other databases, built on first
 * use with its own query executor.
 */
object FirmwareDatabaseProvider {

    open class Definition<T>(builder: (Context, Executor) -> T) :
        DatabaseFactory<T, Context>({ context -> builder(context.applicationContext, Executors.newFixedThreadPool(2)) })
}
