package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * A piece of screen content, invoked in composition with the current composer.
 */
interface ComposableSlot2 {
    @Composable
    fun invoke(composer: Composer, changed: Int)
}
