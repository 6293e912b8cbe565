/*
 * Action asking the view model to launch this bundle id.
 */
package app.ui.viewmodel

data class Launch(val bundleId: String) : AppAction
