package app.spacing

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The gap between an icon and its texts. */
class SpacingTokens(private val gap: Dp) {
    fun spacing(): Dp = gap

    companion object {
        val value = SpacingTokens(24.dp)
    }
}
