package app.update2

/**
 * Action for downloading a new action
 *
 * @property version version name
 * @property bundleId app version
 */
data class Download(
    val version: String,
    val bundleId: String,
  ) : ActionType
