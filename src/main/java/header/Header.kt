/*
 * Draws a header row: a rounded app icon on the left and, to its right, a column with the name,
 * the details text and the download indicator for the current download-and-install state, all
 * taken from one HeaderInfo.
 */
package header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage
import com.dalrera.androidtv.myapps.R
import app.theme.Dimens
import app.spacing.SpacingTokens
import app.designsystem.text.TextExtraHighlight
import app.designsystem.text.TextTitle
import indicator.DownloadIndicator as showIndicator

@Composable
fun Header(
    info: HeaderInfo,
) {
    // Only the bottom gets padding; the icon and the column are separated by the spacing token and
    // centered vertically.
    Row(
        modifier = Modifier.padding(bottom = Dimens.padding),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.value.spacing()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The same placeholder shows while loading, on error and when iconUrl is null; Crop fills
        // the square before the rounded clip, and the null description leaves the icon unannounced
        // to accessibility services.
        AsyncImage(
            modifier = Modifier
                .size(Dimens.imageSize)
                .clip(RoundedCornerShape(Dimens.cornerRadius)),
            model = info.iconUrl,
            contentDescription = null,
            placeholder = painterResource(R.drawable.placeholder),
            error = painterResource(R.drawable.placeholder),
            fallback = painterResource(R.drawable.placeholder),
            contentScale = ContentScale.Crop,
            alignment = Alignment.Center,
        )
        Column {
            TextExtraHighlight(text = info.name)
            TextTitle(text = info.details)
            // showIndicator is an import alias for the indicator package's DownloadIndicator.
            showIndicator(info.downloadAndInstallState)
        }
    }
}
