/*
 * Action value holding one URL string; data-class equality compares that URL.
 */
package app.action

data class OpenBrowserAction(val openUrl: String) : Defaults()
