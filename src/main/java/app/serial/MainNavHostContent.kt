/*
 * Renders the catalog destination, giving AppCatalogHost two NavActionHandler callbacks on the
 * same controller: branch 0 opens an item's info and branch 1 opens firmware info. Both are
 * remembered per controller, so recomposition reuses them.
 */
package app.serial

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.catalog.AppCatalogHost

/** Content of the main navigation host's catalog destination. */
class MainNavHostContent(
  val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

  @Composable
  override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    val nav = navController
    val onItemClick = remember(nav) { NavActionHandler(nav, 0) }
    val onFirmwareClick = remember(nav) { NavActionHandler(nav, 1) }
    AppCatalogHost(
      onItemClick = onItemClick,
      onFirmwareClick = onFirmwareClick,
    )
  }
}
