package app.launcher

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build


import app.resolver.ActivityResolver

import org.slf4j.LoggerFactory

class LauncherActivityResolver(val context: Context) : ActivityResolver {

    companion object {
        init {
            LoggerFactory.getLogger(LauncherActivityResolver::class.java)
        }

        /**
         * Find the first main activity for a package name and a category
         *
         * @param packageManager the package manager
         * @param packageName the package name
         * @param category the category
         * @return the activity ResolveInfo or `null` if none was found or the query failed
         */
        @JvmStatic
        fun queryLauncherActivity(packageManager: PackageManager, packageName: String, category: String): ResolveInfo? {
            // Any Throwable from the query yields null instead of propagating to the caller.
            return try {
                val list =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // API 33 and later use the flags-object overload. Older releases use the
                        // deprecated int overload with no flags.
                        packageManager.queryIntentActivities(
                            Intent(Intent.ACTION_MAIN)
                                .setPackage(packageName)
                                .addCategory(category),
                            PackageManager.ResolveInfoFlags.of(0),
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        packageManager.queryIntentActivities(
                            Intent(Intent.ACTION_MAIN)
                                .setPackage(packageName)
                                .addCategory(category),
                            0,
                        )
                    }
                // Returns from the function directly. Several matches give the first one, and an
                // empty list gives null.
                return list.firstOrNull()
            } catch (e: Throwable) {
                null
            }
        }
    }
}
