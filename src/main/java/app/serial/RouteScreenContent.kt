/*
 * Renders one of two destinations chosen by branch. Branch 0 rebuilds an AppInfoRoute from the
 * back stack entry and shows AppInfoScreen; any other value rebuilds an AppReleaseNoteRoute and
 * shows ReleaseNoteScreen. The notes uri travels URL-encoded inside the route and is decoded here
 * before use, so both sides must use UTF-8.
 */
package app.serial

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.dalrera.androidtv.appsUpdateManager.ui.navigation.AppInfoRoute
import com.dalrera.androidtv.appsUpdateManager.ui.navigation.AppReleaseNoteRoute
import app.dispatch.ReleaseNoteScreen
import app.ui.viewmodel.AppInfoScreen
import java.net.URLEncoder
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/** Destinations showing an app's info (branch 0) and its release notes; without a notes URI the back stack is popped. */
class RouteScreenContent(
  val navController: NavHostController,
  val branch: Int,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

  @Composable
  override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    if (branch == 0) {
      // toRoute rebuilds the route from the entry's arguments, and its autoUpdate becomes the
      // screen's refresh flag.
      val route: AppInfoRoute = entry.toRoute()
      // Both callbacks are remembered per controller, so recomposition reuses them.
      // The release note opens with its uri URL-encoded; leaving goes back.
      val openReleaseNote = remember(navController) {
        { bundleId: String, versionCode: Long, uri: String ->
          navController.navigate(AppReleaseNoteRoute(URLEncoder.encode(uri, StandardCharsets.UTF_8.toString()), bundleId, versionCode))
        }
      }
      val navigateUp = remember(navController) { { navController.popBackStack(); Unit } }
      AppInfoScreen(
        refresh = route.autoUpdate,
        onReleaseNoteClick = openReleaseNote,
        onNavigateUp = navigateUp,
      )
    } else {
      val route: AppReleaseNoteRoute = entry.toRoute()
      val encoded = route.uri
      val decoded: String? = if (encoded != null) {
        URLDecoder.decode(encoded, StandardCharsets.UTF_8.toString())
      } else {
        null
      }
      if (decoded != null) {
        ReleaseNoteScreen(
          notesUri = decoded,
          bundleId = route.bundleId,
          versionCode = route.versionCode,
        )
      } else {
        navController.popBackStack()
      }
    }
  }
}
