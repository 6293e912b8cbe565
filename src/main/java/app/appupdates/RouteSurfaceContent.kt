/*
 * Shows the app navigation host inside a box scope, starting at the destination object that
 * AppRouteContent resolves.
 */
package app.appupdates

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.compose.ComposableSlot3
import app.navigation.AppNavHost

/** BoxScope→Unit : surface racine affichant le NavHost selon la route résolue. */
internal class RouteSurfaceContent(
    private val navController: NavHostController,
    private val route: Any,
) : ComposableSlot3 {
    @Composable
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        // The start destination is fixed at construction, so showing a different route needs a new
        // instance.
        AppNavHost(
            navController = navController,
            startDestination = route
        )
    }
}
