/*
 * Builds the context-bound services for AppComponents' Lazy fields, choosing one by index.
 */
package app.di

import android.content.Context
import app.device4.DeviceInfoProvider
import app.device4.DevicePropertiesReader
import app.launcher.LauncherActivityResolver
import app.packages.PackageVersionReader

class ServiceFactory2(
    private val context: Context,
    private val index: Int
) : () -> Any {
    /**
     * Index 3, used by launcherActivityResolver, falls to else, as does any other unlisted index.
     */
    override fun invoke(): Any = when (index) {
        0 -> DeviceInfoProvider(context, DevicePropertiesReader())
        1 -> context.packageManager.packageInstaller
        2 -> PackageVersionReader(context)
        else -> LauncherActivityResolver(context)
    }
}
