package app.appupdates

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import com.dalrera.androidtv.appsUpdateManager.ui.AppUpdatesCatalogActivity

/**
 * The catalog's route content as the composable lambda that AppUpdatesCatalogContent remembers: it
 * is invoked with the composer and the change flags, as every composable lambda is.
 */
internal class AppUpdatesCatalogScreen(
    uri: Uri?,
    activity: AppUpdatesCatalogActivity,
    route: String,
) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        AppRouteContent(uri, activity, route).invoke(currentComposer, 0)
    }

    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}
