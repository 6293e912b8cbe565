/*
 * Holds a nullable launch URL string and extends Defaults like the other actions.
 */
package app.action

data class UnknownAction(val launchUrl: String?) : Defaults()
