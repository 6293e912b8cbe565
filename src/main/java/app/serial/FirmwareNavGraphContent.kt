package app.serial

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.firmware.ui2.FirmwareRoute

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
    // The way back is kept across recompositions and rebuilt only when the controller or context
    // changes: the previous screen, or out of the activity when the firmware screen is its first.
    val navigateBack = remember(navController, context) { { if (!navController.popBackStack()) (context as? Activity)?.finish(); Unit } }
    // The view model comes from the screens' factory.
    FirmwareRoute(navigateBack = navigateBack)
  }
}
