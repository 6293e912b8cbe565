package app.packages

import android.content.BroadcastReceiver
import android.content.pm.PackageInstaller
import app.di.AppComponents
import app.install2.AppInstaller

/**
 * What is undone when an install flow closes, picked by index: 9 and 11 unregister the install or
 * uninstall status receiver, 10 unregisters the session progress callback.
 */
class PackageActionRunner(
    private val index: Int,
    private val target: Any,
    private val executable: Any,
) : () -> Unit {
    override fun invoke() {
        val installer = target as AppInstaller
        when (index) {
            10 -> AppComponents.packageInstallerOf(installer.sessionProvider.components)
                .unregisterSessionCallback(executable as PackageInstaller.SessionCallback)
            else -> installer.context.unregisterReceiver(executable as BroadcastReceiver)
        }
    }
}
