package app.sync

/**
 * Counts launches again from the start once the major or minor version changed.
 */
internal class LaunchCountObserver(private val launchCounter: LaunchCounter) : ServiceListener {
    override fun onUpdated(versionToUpdate: Boolean) {
        if (versionToUpdate) launchCounter.resetLaunchCount()
    }
}
