/*
 * Declares an untyped catalog-state composition local; reading it without a provider throws
 * IllegalStateException.
 */
package app.appupdates

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalCatalogState : ProvidableCompositionLocal<Any?> = compositionLocalOf {
    error("CatalogState not provided")
}
