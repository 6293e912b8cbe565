/*
 * Renders the download-and-install status as a bottom-aligned, end-aligned column of fixed height,
 * with a text label above a progress bar. The composable is stateless: the caller passes the
 * current state, and the branch chosen decides which label and which kind of bar appear. A finite
 * bar is used when progress is known, and an infinite one while work runs without a measurable
 * fraction.
 */
package indicator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import progressindicator.InfiniteLinearProgressIndicator
import progressindicator.LinearProgressIndicator
import state.DownloadAndInstallState
import theme.DownloadIndicatorStyle
import app.designsystem.text.TextParagraph

@Composable
fun DownloadIndicator(downloadAndInstallState: DownloadAndInstallState) =
    Column(
        Modifier.height(DownloadIndicatorStyle.height),
        Arrangement.spacedBy(DownloadIndicatorStyle.spacings.itemSpacing, Alignment.Bottom),
        Alignment.End
    ) {
        // Each branch emits its own children; the fixed column height keeps the layout steady when
        // the state changes.
        when (val state = downloadAndInstallState) {
            // Idle leaves the column empty but still reserves its height.
            Idle -> { }
            is Pending -> {
                // A Pending label is optional, so only the bar is drawn when it is null.
                if (state.label != null) {
                    TextParagraph(text = stringResource(state.label))
                }
                // Progress 0 shows an empty bar until real progress arrives.
                LinearProgressIndicator(progress = 0f, height = DownloadIndicatorStyle.indicatorHeight)
            }
            is Processing -> {
                TextParagraph(text = stringResource(state.label))
                InfiniteLinearProgressIndicator(height = DownloadIndicatorStyle.indicatorHeight)
            }
            is Downloading -> {
                // The progress value fills the string resource's format argument; the bar needs a
                // fraction, so 42 becomes 0.42.
                TextParagraph(text = stringResource(state.label, state.progress))
                LinearProgressIndicator(
                    progress = state.progress / 100f,
                    height = DownloadIndicatorStyle.indicatorHeight
                )
            }
            is Message -> {
                // Messages show text only, with no bar.
                TextParagraph(text = stringResource(state.label))
            }
        }
    }
