package app.theme

import androidx.compose.ui.unit.dp

/** The screens' spacing, beside the AppTheme composable. */
object AppTheme {
    object dimens {
        val screenPaddingHorizontal = 48.dp
        val screenPaddingVertical = 27.dp
        val spacingSmall = 8.dp
        val paddingSmall = 8.dp
    }

    val actionSpacing = 16.dp
    val spacing = 16.dp
}
