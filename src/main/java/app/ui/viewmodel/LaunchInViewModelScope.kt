package app.ui.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.dispatch.CaseDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun AppInfoViewModel.LaunchInViewModelScope(
    isRunning: Boolean,
    context: Context
) {
    // When isRunning is false, nothing is launched and CaseDispatcher never runs.
    if (isRunning) {
        // The completion handler runs on success, failure or cancellation.
        viewModelScope
            .launch( Dispatchers.IO ) { AppCatalogUiState(context) }
            .invokeOnCompletion( CaseDispatcher(this, 24) )
    }
}
