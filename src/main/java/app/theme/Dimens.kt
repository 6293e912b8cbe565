package app.theme

import androidx.compose.ui.unit.dp

/** Sizes of the buttons, spinners and header. */
object Dimens {
    val buttonCornerRadius = 8.dp
    val buttonHeight = 40.dp
    val buttonHorizontalPadding = 16.dp
    const val disabledAlpha = 0.5f
    val spinnerSize = 20.dp
    val spinnerStrokeWidth = 2.dp
    val padding = 16.dp
    val imageSize = 96.dp
    val cornerRadius = 8.dp
}
