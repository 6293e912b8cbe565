/*
 * Requests focus on the receiver only while the firstSuccess state is still false.
 */
package app.ui.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/**
 * Sollicitation du focus si nécessaire.
 */
fun FocusRequester.RequestFocusIfUnset(
    firstSuccess : MutableState<Boolean>
) {
    if ( !firstSuccess.value ) this@RequestFocusIfUnset.requestFocus()
}
