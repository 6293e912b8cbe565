package composable.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import app.designsystem.text.TextButton
import app.theme.Dimens

/**
 * Action button showing a text, optionally preceded by an icon.
 *
 * @param text Text to show.
 * @param modifier [Modifier] for styling.
 * @param enabled Determines whether the button is clickable.
 * @param icon Optional drawable resource shown before the text.
 * @param onClick Callback when the user clicks the button.
 */
@Composable
fun TextActionButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Int? = null,
    onClick: () -> Unit,
) {
    ActionButton(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
        content = { contentColor ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (icon != null) {
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = null,
                        tint = contentColor,
                    )
                }
                TextButton(
                    modifier = Modifier,
                    text = text,
                    textColor = contentColor,
                )
            }
        },
    )
}

/**
 * Generalized Action button designed which includes custom theming to achieve the TV multi-state button.
 *
 * @param modifier [Modifier] for styling.
 * @param enabled Determines whether the button is clickable. A disabled button is drawn dimmed.
 * @param showSpinner While true, clicks are ignored and the button is drawn dimmed.
 * @param onClick Callback when the user clicks the button.
 * @param content Actual button layout to show.
 */
@Composable
internal fun ActionButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    showSpinner: Boolean = false,
    onClick: () -> Unit,
    content: @Composable BoxScope.(
        contentColor: Color,
    ) -> Unit,
) {
    // Remembered so the focus flag survives recomposition. It reads false until the first focus
    // event.
    val focusedState = remember {
        mutableStateOf(false)
    }

    // Focus is observed on the caller's modifier, ahead of the clickable added in the layout, so
    // the colours follow the button's own focus.
    ActionButtonLayout(
        modifier = modifier.onFocusChanged { focusedState.value = it.isFocused },
        enabled = enabled,
        showSpinner = showSpinner,
        focused = focusedState.value,
        onClick = onClick,
        content = content,
    )
}

@Composable
private fun ActionButtonLayout(
    modifier: Modifier,
    enabled: Boolean,
    showSpinner: Boolean,
    focused: Boolean,
    onClick: () -> Unit,
    content: @Composable BoxScope.(
        contentColor: Color,
    ) -> Unit,
) {
    val baseContainerColor = if (focused) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.secondary
    }
    // Dimmed while disabled or while the spinner is showing.
    val containerColor = if (!enabled || showSpinner) {
        // Only the container is dimmed. The content colour ignores enabled and spinner state.
        baseContainerColor.copy(alpha = Dimens.disabledAlpha)
    } else {
        baseContainerColor
    }
    // The content colour depends on focus alone and pairs with the container colour picked above.
    val contentColor = if (focused) {
        MaterialTheme.colorScheme.onPrimary
    } else {
        MaterialTheme.colorScheme.onSecondary
    }
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                // Clicks are ignored while the spinner is showing.
                onClick = { if (!showSpinner) onClick() },
            )
            .clip(RoundedCornerShape(Dimens.buttonCornerRadius))
            .background(containerColor)
            .requiredHeight(Dimens.buttonHeight)
            .padding(horizontal = Dimens.buttonHorizontalPadding),
    ) {
        Box(modifier = Modifier.align(Alignment.Center)) {
            content(contentColor)
        }
    }
}
