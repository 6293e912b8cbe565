package app.theme

import androidx.compose.ui.unit.dp

/** Sizes of the buttons, spinners and header, on the catalog's sizes where they are the same. */
object Dimens {
    val buttonCornerRadius = AppDimens.cornerRadius
    val buttonHeight = 40.dp
    val buttonHorizontalPadding = AppDimens.horizontalPadding
    const val disabledAlpha = 0.5f
    val spinnerSize = 20.dp
    val spinnerStrokeWidth = 2.dp
    val padding = AppDimens.horizontalPadding
    val imageSize = 96.dp
    val cornerRadius = AppDimens.cornerRadius
}
