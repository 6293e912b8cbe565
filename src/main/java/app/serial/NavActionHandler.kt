package app.serial

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.dalrera.androidtv.appsUpdateManager.ui.navigation.AppInfoRoute
import com.dalrera.androidtv.appsUpdateManager.ui.navigation.FirmwareInfoRouteCtvServices
import app.model.Application as AppItem
import app.firmware.ui.FirmwareUiModel

/** Callbacks of the catalog screen; branch 2 sets the navigation options used when an app's info is opened. */
class NavActionHandler(
  val navController: NavHostController,
  val branch: Int,
) : (Any?) -> Unit {

  /**
   * Branch 0 expects an AppItem, branch 1 a FirmwareUiModel, any other branch a NavOptionsBuilder.
   * A mismatched argument fails the cast.
   */
  override fun invoke(arg: Any?) {
    when (branch) {
      0 -> {
        val item = arg as AppItem
        // The options lambda is this class with branch 2, so opening an app's info runs the else
        // branch below.
        navController.navigate(
          AppInfoRoute(item.bundleId, item.versionCode, false, "catalog"),
          NavActionHandler(navController, 2),
        )
      }
      1 -> {
        val fw = arg as FirmwareUiModel
        // No options are given, so firmware info is pushed on top of the current stack.
        navController.navigate(
          FirmwareInfoRouteCtvServices(fw.bundleId, false, fw.version, "catalog"),
        )
      }
      else -> {
        val builder = arg as NavOptionsBuilder
        // Pops up to, but not including, the start destination before navigating.
        builder.popUpTo(navController.graph.findStartDestination().id) {
          inclusive = false
        }
        builder.launchSingleTop = true
        builder.restoreState = true
      }
    }
  }
}
