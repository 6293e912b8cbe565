package app.sync

/**
 * Told when the application's version changed; versionToUpdate is true when its major or minor
 * number changed.
 */
internal interface ServiceListener {
    fun onUpdated(versionToUpdate: Boolean)
}
