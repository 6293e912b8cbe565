package app.dispatch

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The release note of an app's update, the page at notesUri, full screen and focused so the D-pad
 * scrolls it; bundleId and versionCode name the update it belongs to.
 */
@Composable
fun ReleaseNoteScreen(notesUri: String, bundleId: String, versionCode: Long) {
    val padding = with(LocalDensity.current) { 24.dp.roundToPx() }
    val scrollBar = with(LocalDensity.current) { 2.dp.roundToPx() }
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setPadding(0, padding, 0, padding)
                verticalScrollbarPosition = View.SCROLLBAR_POSITION_LEFT
                scrollBarSize = scrollBar
                isHorizontalScrollBarEnabled = false
                requestFocus()
            }
        },
        update = { view -> if (view.url != notesUri) view.loadUrl(notesUri) },
    )
}
