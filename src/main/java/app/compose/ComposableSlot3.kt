package app.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * A piece of screen content placed in a box, invoked in composition with the current composer.
 */
interface ComposableSlot3 {
    @Composable
    fun invoke(scope: BoxScope, composer: Composer, changed: Int)
}
