/*
 * Fixed dp sizes for the catalog; AppTheme and Dimens reuse several, so changes here reach them
 * too.
 */
package app.theme

import androidx.compose.ui.unit.dp

/** The catalog's sizes. */
object AppDimens {
    val cornerRadius = 8.dp
    val borderWidth = 2.dp
    val horizontalPadding = 16.dp
    val padding = 8.dp
    val iconSize = 64.dp
    val screenPadding = 48.dp
    val titleTopPadding = 24.dp
}
