/*
 * Carries a single launch URI string as an action extending Defaults.
 */
package app.action

data class LaunchIntentAction(val launchUri: String) : Defaults()
