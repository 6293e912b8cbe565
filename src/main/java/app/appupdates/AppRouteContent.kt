/*
 * Picks the first screen of the app-updates activity from an action string and then shows it. Each
 * parameter is read from the URI query when it is there, and from the activity intent extras
 * otherwise, then packed into a route object. An APP_INFO action with no bundleId, and any unknown
 * action, fall back to the catalog route. The chosen destination and a remembered navigation
 * controller go to RouteSurfaceContent, drawn inside a full-size Surface with the theme
 * background.
 */
package app.appupdates

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import com.dalrera.androidtv.appsUpdateManager.ui.AppUpdatesCatalogActivity
import com.dalrera.androidtv.appsUpdateManager.ui.navigation.AppCatalogRoute
import com.dalrera.androidtv.appsUpdateManager.ui.navigation.AppInfoRoute
import com.dalrera.androidtv.appsUpdateManager.ui.navigation.FirmwareInfoRouteCtvServices
import app.compose.ComposableSlot2

internal class AppRouteContent(
    private val uri: Uri?,
    private val activity: AppUpdatesCatalogActivity,
    private val route: String,
) : ComposableSlot2 {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Remembered so that the same controller and its back stack survive recomposition.
        val navController = rememberNavController()

        // Destination de départ choisie selon l'action reçue ; l'URI prime sur les extras de l'intent.
        val startDestination: Any = when (route) {
            "com.dalrera.androidtv.myapps.APP_INFO" -> {
                // Extract bundleId from URI query parameter or intent
                val bundleId =
                    uri?.getQueryParameter("bundleId")
                        ?: activity.intent.getStringExtra("bundleId")

                // If the URI has no versionCode, or one that is not a number, the intent extra is
                // used; -1 means no version was given.
                val versionCode =
                    uri?.getQueryParameter("versionCode")?.toLongOrNull()
                        ?: activity.intent.getLongExtra("versionCode", -1L)
                // toBoolean gives true only for "true" in any letter case; a present but different
                // value gives false and never falls through to the intent extra.
                val autoUpdate =
                    uri?.getQueryParameter("autoUpdate")?.toBoolean()
                        ?: activity.intent.getBooleanExtra("autoUpdate", false)
                val fipOrigin =
                    uri?.getQueryParameter("fipOrigin")
                        ?: activity.intent.getStringExtra("fipOrigin")

                // For example, bundleId=x and versionCode=12 in the URI, with no other values
                // anywhere, give AppInfoRoute("x", 12, false, null); with no bundleId anywhere,
                // all other values are dropped and the catalog opens.
                bundleId?.let { AppInfoRoute(it, versionCode, autoUpdate, fipOrigin) }
                    ?: AppCatalogRoute
            }

            "com.dalrera.androidtv.myapps.FIRMWARE_INFO" -> {
                val autoUpdate =
                    uri?.getQueryParameter("autoUpdate")?.toBoolean()
                        ?: activity.intent.getBooleanExtra("autoUpdate", false)
                val fipOrigin =
                    uri?.getQueryParameter("fipOrigin")
                        ?: activity.intent.getStringExtra("fipOrigin")

                // Only autoUpdate and fipOrigin come from the input; the first and third arguments
                // are always null here.
                FirmwareInfoRouteCtvServices(null, autoUpdate, null, fipOrigin)
            }

            else -> AppCatalogRoute
        }

        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
        ) {
            Box { RouteSurfaceContent(navController, startDestination).invoke(this, currentComposer, 0) }
        }
    }
}
