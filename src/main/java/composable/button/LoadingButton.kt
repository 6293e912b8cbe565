package composable.button

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.material3.MaterialTheme
import app.designsystem.text.TextButton
import androidx.compose.material3.CircularProgressIndicator as LoadingIndicator
import app.theme.Dimens

/**
 * Standard text button.
 *
 * @param consumeAllKeyEvents While the spinner is showing, enables an "animation lock mode" where all key events are consumed and do not propagate any direction or action.
 */
@Composable
fun LoadingButton(
    text: String,
    showSpinner: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    consumeAllKeyEvents: Boolean = true,
    onClick: () -> Unit,
) {
    ActionButton(
        modifier = modifier
            /** Allow an animation lock mode where all movement is consumed. */
            .then(
                when {
                    // Every key event is consumed only while the spinner shows and the flag is
                    // set. Otherwise an empty Modifier leaves key handling untouched.
                    showSpinner && consumeAllKeyEvents -> Modifier.onKeyEvent(ConsumeAllKeyEvents)
                    else -> Modifier
                }
            ),
        enabled = enabled,
        showSpinner = showSpinner,
        onClick = onClick,
        content = { contentColor ->
            Box(
                modifier = Modifier
            ) {
                TextButton(
                    modifier = Modifier
                        .align(Alignment.Center),
                    text = text,
                    textColor = contentColor,
                )

                // The spinner is drawn over the text in the same centred Box. The text stays
                // composed, so the button keeps its size.
                if (showSpinner) {
                    // The spinner always uses onPrimary, unlike the text, which switches with
                    // focus.
                    LoadingIndicator(
                        modifier = Modifier
                            .size(Dimens.spinnerSize)
                            .align(Alignment.Center),
                        color = MaterialTheme.colorScheme.onPrimary,
                        strokeWidth = Dimens.spinnerStrokeWidth,
                    )
                }
            }
        }
    )
}
