package app.sync

/**
 * Launches asynchronous synchronization of data
 */
class ProviderSyncJob(private val context: UploadManager) {

    /**
     * The provider is invoked on every run; the value of synchronize() is returned.
     */
    suspend fun run() = with(context.secondaryProvider.invoke()) {
        this.synchronize()
    }
}
