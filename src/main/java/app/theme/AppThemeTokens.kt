package app.theme

import androidx.compose.ui.unit.dp

/** The screens' spacing, beside the AppTheme composable, on the catalog's sizes. */
object AppTheme {
    object dimens {
        val screenPaddingHorizontal = AppDimens.screenPadding
        val screenPaddingVertical = 27.dp
        val spacingSmall = AppDimens.padding
        val paddingSmall = AppDimens.padding
    }

    val actionSpacing = AppDimens.horizontalPadding
    val spacing = AppDimens.horizontalPadding
}
