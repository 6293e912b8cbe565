/*
 * Declares the app's navigation graph. Each typed route maps to a content object, which is built
 * with the nav controller and then invoked with the destination's animated scope and back stack
 * entry.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.compose.ui.platform.LocalContext
import app.serial.FirmwareNavGraphContent
import app.serial.MainNavHostContent
import app.serial.RouteScreenContent
import com.dalrera.androidtv.appsUpdateManager.ui.navigation.AppInfoRoute
import com.dalrera.androidtv.appsUpdateManager.ui.navigation.AppReleaseNoteRoute
import com.dalrera.androidtv.appsUpdateManager.ui.navigation.AppCatalogRoute
import com.dalrera.androidtv.appsUpdateManager.ui.navigation.FirmwareInfoRouteCtvServices

/**
 * The app's screens (catalog, app info, release note, firmware), starting at [startDestination].
 */
@Composable
fun AppNavHost(navController: NavHostController, startDestination: Any) {
    NavHost(navController = navController, startDestination = startDestination) {
        composable<AppCatalogRoute> { entry -> MainNavHostContent(navController).invoke(this, entry) }
        // RouteScreenContent serves both app info and release note, told apart only by its second
        // argument, 0 here and 1 below.
        composable<AppInfoRoute> { entry -> RouteScreenContent(navController, 0).invoke(this, entry) }
        composable<AppReleaseNoteRoute> { entry -> RouteScreenContent(navController, 1).invoke(this, entry) }
        // LocalContext.current is read inside the destination, so the firmware content gets the
        // context of the composition that shows it.
        composable<FirmwareInfoRouteCtvServices> { entry -> FirmwareNavGraphContent(navController, LocalContext.current).invoke(this, entry) }
    }
}
