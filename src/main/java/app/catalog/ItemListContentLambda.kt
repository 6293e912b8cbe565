/*
 * Renders one card in a lazy list whose items are apps or firmware updates. The branch is chosen
 * by kind, not by each item's type. kind 0 casts the item to AppItem, and every other kind casts
 * it to FirmwareUiModel, so a list that doesn't match kind throws ClassCastException. Each branch
 * remembers its selection handler keyed on onClick and the item, so it is rebuilt only when one of
 * them changes.
 */
package app.catalog

import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.actions.SelectAction
import app.firmware.ui.FirmwareUiModel
import app.model.Application as AppItem

class ItemListContentLambda(
    val items: List<Any>,
    val onClick: (software: BaseSoftwareUiModel) -> Unit,
    val focusRequester: FocusRequester,
    val kind: Int,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        when (kind) {
            0 -> {
                val item = items[index] as AppItem
                AppCard(
                    null,
                    name = item.name,
                    iconUri = item.iconUri,
                    description = item.describeForUi(),
                    downloadAndInstallState = item.downloadAndInstallState,
                    shortDescription = item.shortDescription,
                    onSelect =
                        remember(onClick, item) {
                            FocusSaveAction(onClick, item, focusRequester, 2)
                        },
                )
            }

            else -> {
                val update = items[index] as FirmwareUiModel
                AppCard(
                    null,
                    name = update.bundleId,
                    iconUri = update.imageUrl?.let { updateImageUiUrl -> Uri.parse(updateImageUiUrl) },
                    description = update.name,
                    downloadAndInstallState = update.downloadAndInstallState,
                    shortDescription = update.description,
                    onSelect =
                        remember(onClick, update) {
                            SelectAction(onClick, update, focusRequester, 4)
                        },
                )
            }
        }
    }
}
