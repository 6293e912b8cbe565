package app.installreferrer

import android.os.Build
import com.dalrera.androidtv.appsUpdateManager.AppsUpdateManagerApplication

/**
 * The package that installed the app: "not_available" when none is known, "exception_" and the
 * exception's name when it can't be read.
 */
internal fun installerPackageNameOf(application: AppsUpdateManagerApplication): String = try {
    val packageManager = application.packageManager
    val installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        packageManager.getInstallSourceInfo(application.packageName).installingPackageName
    } else {
        @Suppress("DEPRECATION")
        packageManager.getInstallerPackageName(application.packageName)
    }
    installer ?: "not_available"
} catch (e: Exception) {
    "exception_" + e.javaClass.simpleName
}
