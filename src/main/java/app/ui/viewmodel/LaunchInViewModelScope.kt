/*
 * Runs the upgrade observer on the IO dispatcher in the view model scope, only when isRunning is
 * true.
 */
package app.ui.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun AppInfoViewModel.LaunchInViewModelScope(
    isRunning: Boolean,
    context: Context
) {
    if (isRunning) {
        // The completion handler also fires after a failure or cancellation, so the app launches
        // whenever a bundle id is set.
        viewModelScope
            .launch( Dispatchers.IO ) { UpgradeWorkObserver(this@LaunchInViewModelScope, context) }
            .invokeOnCompletion { route.bundleId?.let { launchApp(it) } }
    }
}
