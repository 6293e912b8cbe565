package progressindicator

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme

/**
 * A linear progress indicator that shows an infinite animation.
 * [modifier] [Modifier] to apply to this layout node.
 * [color] [Color] for the active segments.
 * [trackColor] [Color] for the track segments.
 * [width] Width of the Indicator
 * [height] Height of the Indicator
 */
@Composable
fun InfiniteLinearProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onBackground,
    trackColor: Color = MaterialTheme.colorScheme.onBackground.copy(0.2f),
    width: Dp = 160.dp,
    height: Dp = 4.dp
) {
    // A single transition drives all four animations, so they share one clock and stay in phase
    // across cycles.
    val indicatorTransition = rememberInfiniteTransition()

    val translateLeadingAnimation by indicatorTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            keyframes {
                // All four specs use the same 1800 ms cycle. Changing one duration would drift the
                // segments apart over repeats.
                durationMillis = 1800
                // The easing applies to the span that starts at this keyframe. The value reaches 1
                // at 750 ms and holds there until the cycle restarts.
                0f at 0 using StandardEasing
                1f at 750
            }
        )
    )

    val translateTrailingAnimation by indicatorTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            keyframes {
                durationMillis = 1800
                // Holds 0 for the first 300 ms, then eases to 1 by 1100 ms, so this end trails the
                // leading end of the first segment.
                0f at 300 using AccelerateEasing
                1f at 1100
            }
        )
    )

    val translateTrackLeadingAnimation by indicatorTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            keyframes {
                durationMillis = 1800
                0f at 1000 using DecelerateEasing
                1f at 1550
            }
        )
    )

    val translateTrackTrailingAnimation by indicatorTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            keyframes {
                durationMillis = 1800
                0f at 1250 using SmoothEasing
                1f at 1800
            }
        )
    )

    Canvas(
        modifier.progressSemantics().size(width, height)
    ) {
        // Stroke width equals the canvas height and the line runs through the vertical center, so
        // it fills the full height.
        val strokeWidth = size.height
        // The track is drawn first so the moving segments paint over it.
        drawIndicatorLine(0f, 1f, trackColor, strokeWidth)
        drawIndicatorLine(translateLeadingAnimation, translateTrailingAnimation, color, strokeWidth)
        drawIndicatorLine(translateTrackLeadingAnimation, translateTrackTrailingAnimation, color, strokeWidth)
    }
}

/**
 * A linear progress indicator to show determinate progress for the operations.
 * [modifier] [Modifier] to apply to this layout node.
 * [progress] The current progress
 * [color] [Color] for the active segments.
 * [trackColor] [Color] for the track segments.
 * [width] Width of the Indicator
 * [height] Height of the Indicator
 */
@Composable
fun LinearProgressIndicator(
    modifier: Modifier = Modifier,
    progress: Float,
    color: Color = MaterialTheme.colorScheme.onBackground,
    trackColor: Color = MaterialTheme.colorScheme.onBackground.copy(0.2f),
    width: Dp = 160.dp,
    height: Dp = 4.dp
) {

    Canvas(
        modifier.progressSemantics(progress).size(width, height)
    ) {
        val strokeWidth = size.height
        // Progress is a fraction of the width. The track covers the rest, from progress to the
        // end.
        drawIndicatorLine(progress, 1f, trackColor, strokeWidth)
        drawIndicatorLine(0f, progress, color, strokeWidth)
    }
}

/**
 * Draws a horizontal line through the vertical center between the given fractions of the width,
 * mirrored for right-to-left layouts.
 */
fun DrawScope.drawIndicatorLine(
    startFraction: Float,
    endFraction: Float,
    color: Color,
    strokeWidth: Float
) {
    val width = size.width
    val centerY = size.height / 2
    val isLtr = layoutDirection == LayoutDirection.Ltr
    // In right-to-left layouts fractions are measured from the right. For example, 0.2 to 0.5 on
    // width 100 draws from 50 to 80.
    val endPosition = (if (isLtr) endFraction else 1 - startFraction) * width
    val startPosition = (if (isLtr) startFraction else 1 - endFraction) * width
    drawLine(
        color = color,
        start = Offset(startPosition, centerY),
        end = Offset(endPosition, centerY),
        strokeWidth = strokeWidth
    )
}

private val StandardEasing = CubicBezierEasing(0.2f, 0f, 0.8f, 1f)

private val AccelerateEasing = CubicBezierEasing(0.4f, 0f, 1f, 1f)

private val DecelerateEasing = CubicBezierEasing(0f, 0f, 0.65f, 1f)

private val SmoothEasing = CubicBezierEasing(0.1f, 0f, 0.45f, 1f)
