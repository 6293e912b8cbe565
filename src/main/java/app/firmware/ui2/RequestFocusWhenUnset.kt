package app.firmware.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/**
 * Requests focus for a [requester] when the provided [state] holds false.
 */
class RequestFocusWhenUnset(
    private val requester: FocusRequester,
    private val state: MutableState<Boolean>
) {
    /**
     * This method never writes state, so focus is requested on every call until the caller sets it
     * to true.
     */
    suspend operator fun invoke() {
        if (!state.value) {
            requester.requestFocus()
        }
    }
}
