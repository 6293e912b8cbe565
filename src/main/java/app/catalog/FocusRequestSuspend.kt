/*
 * Requests focus through the requester only while the boolean state is still false.
 */
package app.catalog

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

class FocusRequestSuspend(
    val requester: FocusRequester,
    val state: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        if (!state.value) requester.requestFocus()
    }
}
