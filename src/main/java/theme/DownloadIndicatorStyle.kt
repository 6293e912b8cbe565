package theme

import androidx.compose.ui.unit.dp

/** Sizes of the download and install indicator. */
object DownloadIndicatorStyle {
    val height = 48.dp
    val indicatorHeight = 4.dp

    object spacings {
        val itemSpacing = 4.dp
    }
}
