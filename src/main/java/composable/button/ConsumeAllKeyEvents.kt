package composable.button

import androidx.compose.ui.input.key.KeyEvent

/** Consumes all key events -- used to lock down focus movement. */
internal val ConsumeAllKeyEvents = { _: KeyEvent -> true }
