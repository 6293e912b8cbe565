/*
 * Holds one URL string, so two instances are equal when their URLs match.
 */
package app.action

data class OpenPlayerAction(val openUrl: String) : Defaults()
