package app.sync

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import androidx.core.content.pm.PackageInfoCompat

import com.dalrera.android.services.core.internal.data.Application

import kotlin.coroutines.CoroutineContext
import service.CoreServiceFactory
import kotlinx.coroutines.Dispatchers

/** Builds the [Application] info (package name, version name and version code). */
class ApplicationInfoProvider(
    private val context: Context,
    /** Supplies the [PushTokenRegistrar]. */
    val connector: CoreServiceFactory
) :
    ConfigProvider {

    /**
     * Callers run blocking work, such as building the application info, on this IO dispatcher.
     */
    val dispatcherIO: CoroutineContext = Dispatchers.IO

    /** Application info of this package; the version stays empty when the package is not found. */
    fun createApplication(): Application {
        val packageName = context.packageName
        var versionName = ""
        var versionCode = 0L

        try {
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(packageName, 0)
            // versionName may be null in PackageInfo; falling back to "" keeps the field non-null.
            versionName = packageInfo.versionName ?: ""
            // The long version code includes versionCodeMajor on API 28 and later.
            versionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
        } catch (_: PackageManager.NameNotFoundException) {
        }

        return Application(packageName, versionName, versionCode)
    }
}
