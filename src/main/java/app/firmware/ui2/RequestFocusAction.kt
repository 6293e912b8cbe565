package app.firmware.ui2

import androidx.compose.ui.focus.FocusRequester

/**
 * Requests focus for the given [requester].
 */
class RequestFocusAction(
    private val requester: FocusRequester
) {
    /**
     * requestFocus throws if the requester isn't attached to a focusable node.
     */
    suspend operator fun invoke() {
        requester.requestFocus()
    }
}
