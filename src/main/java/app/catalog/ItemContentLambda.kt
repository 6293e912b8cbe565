/*
 * Renders the app card at one lazy-list index. Selection is wired to a FocusSaveAction that is
 * remembered per click handler and item, so recompositions reuse it until either changes. An index
 * outside items throws.
 */
package app.catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.model.Application as AppItem

class ItemContentLambda(
    val items: List<AppItem>,
    val onClick: (item: AppItem) -> Unit,
    val focusRequester: FocusRequester,
    val kind: Int,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        AppCard(
            null,
            name = item.name,
            iconUri = item.iconUri,
            description = item.describeForUi(),
            downloadAndInstallState = item.downloadAndInstallState,
            shortDescription = item.shortDescription,
            onSelect =
                remember(onClick, item) {
                    // kind 0 passes 1, and any other kind passes 0.
                    FocusSaveAction(onClick, item, focusRequester, if (kind == 0) 1 else 0)
                },
        )
    }
}
