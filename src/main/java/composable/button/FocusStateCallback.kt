/*
 * Focus-change listener usable wherever a (FocusState) -> Unit is expected; each call overwrites
 * the shared MutableState, so anything reading it sees the latest flag.
 */
package composable.button

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Stores the focus flag selected by [kind] into [focusState].
 */
class FocusStateCallback(
    val focusState: MutableState<Boolean>,
    val kind: Int,
) :
    (FocusState) -> Unit {

    override fun invoke(focusStateParam: FocusState) {
        // Kinds 0 and 2 copy isFocused, which is true only for this node. Kinds 1, 3 and any other
        // value copy hasFocus, which is also true when a child holds focus. For example, kind 5
        // with a focused child stores true.
        when (kind) {
            0 -> {
                focusState.value = focusStateParam.isFocused
            }
            1 -> {
                focusState.value = focusStateParam.hasFocus
            }
            2 -> {
                focusState.value = focusStateParam.isFocused
            }
            3 -> {
                focusState.value = focusStateParam.hasFocus
            }
            else -> {
                focusState.value = focusStateParam.hasFocus
            }
        }
    }
}
