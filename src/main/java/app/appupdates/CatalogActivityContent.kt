package app.appupdates

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import com.dalrera.androidtv.appsUpdateManager.ui.AppUpdatesCatalogActivity
import app.compose.ComposableSlot2
import app.theme.AppTheme
import app.theme.Brand

/** ()→Unit : sélectionne la marque, applique le thème et affiche le catalogue. */
internal class CatalogActivityContent(
    private val uri: Uri?,
    private val activity: AppUpdatesCatalogActivity,
    private val route: String,
) : ComposableSlot2 {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // La marque est celle dont l'opérateur correspond à celui de l'activité, SFR par défaut.
        AppTheme(
            theme = activity.themeMode,
            brand = Brand.entries.firstOrNull { it.operator == AppUpdatesCatalogActivity.operator }
                ?: Brand.SFR,
        ) {
            // Built inside AppTheme so the catalogue reads the chosen theme and brand; uri and
            // route pass through unchanged.
            AppUpdatesCatalogContent(uri, activity, route).invoke(currentComposer, 0)
        }
    }
}
