package app.serial

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.firmware.ui2.FirmwareRoute
import app.packages.PackageActionRunner

/** Content of the firmware navigation graph's destination. */
class FirmwareNavGraphContent(
  val navController: NavController,
  val context: Context,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

  @Composable
  override fun invoke(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
  ) {
    val nav = navController
    val ctx = context
    // The runner is kept across recompositions and rebuilt only when the controller or context
    // changes.
    val r = remember(nav, ctx) { PackageActionRunner(13, nav, ctx) }
    // The viewModel is passed as null.
    FirmwareRoute(viewModel = null, packageRunner = r)
  }
}
