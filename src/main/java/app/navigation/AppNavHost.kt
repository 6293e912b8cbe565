package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.serial.MainNavHostContent
import com.dalrera.androidtv.appsUpdateManager.ui.navigation.AppCatalogRoute

/**
 * The app's screens, starting at [startDestination].
 */
@Composable
fun AppNavHost(navController: NavHostController, startDestination: Any) {
    NavHost(navController = navController, startDestination = startDestination) {
        composable<AppCatalogRoute> { entry -> MainNavHostContent(navController).invoke(this, entry) }
    }
}
