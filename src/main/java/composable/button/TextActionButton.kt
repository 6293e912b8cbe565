/*
 * Holds a label and an optional drawable resource id and draws them as one vertically centred row
 * inside a BoxScope. The text comes first and the icon follows, both tinted with the color the
 * caller passes, and the two are separated by the shared item spacing.
 */
package composable.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.tv.material3.Icon
import app.theme.Dimensions

class TextActionButton(
    val text: String,
    val iconRes: Int?,
) {
    /**
     * Declared as a BoxScope extension, so it can only be called from inside a Box content lambda.
     */
    @Composable
    fun BoxScope.invoke(color: Color) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextButton(
                text = text,
                color = color,
                maxLines = 1
            )
            // With a null iconRes the row holds only the text. The empty content description gives
            // accessibility services no label for the icon.
            if (iconRes != null)
                Icon(
                    painterResource(iconRes),
                    contentDescription = "",
                    modifier = Modifier.size(Dimensions.iconSize),
                    tint = color
                )
        }
    }

}
