package app.sync

/**
 * Loads a list of the core database's rows in the background.
 */
interface TaskProvider {
    suspend fun runInBackground(): List<*>
}
