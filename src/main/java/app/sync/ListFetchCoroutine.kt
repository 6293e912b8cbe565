/*
 * Reads the repository's values and hands them straight back as its database status.
 */
package app.sync

internal class ListFetchCoroutine(
    private val repository: ConfigRepository
) {

    suspend fun run() {
        val statuses = repository.queryValues()
        repository.setDbStatus(statuses)
    }
}
