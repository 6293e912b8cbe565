package app.update2

/**
 * Action for installing the downloaded update
 *
 * @property version version name
 * @property bundleId app version
 */
data class ApplyUpdate(
  val version: String,
  val bundleId: String,
) : ActionType
