/*
 * The error outcome of group classification, holding the text appended to the stat event.
 */
package app.config.groups

internal data class GroupConfigurationError(
    val message: String
) : GroupConfiguration() {
    override fun toString(): String = "GroupConfigurationWithError(message=$message)"
}
