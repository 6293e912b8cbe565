package com.dalrera.androidtv.appsUpdateManager.host

import android.util.Log
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Binder
import android.os.Parcel
import android.provider.Settings
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import androidx.startup.InitializationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.dalrera.androidtv.appsUpdateManager.AppsUpdateManagerApplication

/**
 * The app's Application as Robolectric runs it: what the manifest's startup provider does on a
 * device (Robolectric starts no content providers) is done first, with WorkManager's test driver
 * in place of its schedulers, then the app's own onCreate runs.
 */
@OptIn(ExperimentalRoomApi::class)
class HostApplication : AppsUpdateManagerApplication() {
    override fun onCreate() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            this,
            Configuration.Builder().setMinimumLoggingLevel(Log.DEBUG).setExecutor(SynchronousExecutor()).build(),
        )
        // The manifest's startup provider, started as the system would before onCreate; its
        // WorkManager initializer finds the test WorkManager in place.
        InitializationProvider().attachInfo(this, ProviderInfo().apply { authority = "$packageName.androidx-startup" })
        // The box's device service, answered by the stand-in proxy of stubs/.
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.sfr.androidtv.connect.services.BIND_DEVICE_SERVICE").setPackage(DEVICE_SERVICES),
            ComponentName(DEVICE_SERVICES, "$DEVICE_SERVICES.device.DeviceService"),
            device,
        )
        // The box's update service, answered by the stand-in proxy of stubs/.
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.sfr.androidtv.connect.services.BIND_UPDATE_SERVICE").setPackage(DEVICE_SERVICES),
            ComponentName(DEVICE_SERVICES, "$DEVICE_SERVICES.update.UpdateService"),
            Binder(),
        )
        // The device's state: it has booted once, its TV setup is complete, and this app was
        // installed from a file.
        Settings.Global.putInt(contentResolver, "boot_count", 1)
        Settings.Secure.putInt(contentResolver, "tv_user_setup_complete", 1)
        shadowOf(packageManager).setInstallSourceInfo(packageName, null, null)
        // The box's firmware, which the middleware reports from its Android release: 9.
        ShadowBuild.setVersionRelease("9")
        // The permissions that the manifest asks for, granted as on the box, where this app is a
        // system app.
        shadowOf(this).grantPermissions(*packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        // Its temporary folder is the app's cache folder, as on Android (the image loader keeps its
        // disk cache there): each run's device starts with none.
        System.setProperty("java.io.tmpdir", cacheDir.path)
        // Its networks reach the internet (Robolectric's lack the capability), as the image loader
        // checks before it fetches an icon.
        val connectivity = getSystemService(ConnectivityManager::class.java)!!
        connectivity.allNetworks.forEach { network ->
            val capabilities = connectivity.getNetworkCapabilities(network)!!
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        }
        // Room's invalidation service, which the firmware database binds to.
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, MultiInstanceInvalidationService::class.java),
            MultiInstanceInvalidationService().onBind(Intent()),
        )
        // The box has no touch screen: its windows are never in touch mode, and the D-pad moves the focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // Its animations are off (the host's clock would never get past an endless one), as for
        // Android's UI tests.
        Settings.Global.putFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // The device's one package installer, made before any thread of the app asks for it: the
        // package manager makes it at its first call without a lock, so the app's first call and
        // the host's could each get one of their own, and the host would never see the app's
        // sessions (on a device both reach the one system service).
        packageManager.packageInstaller
        super.onCreate()
    }

    companion object {
        private const val DEVICE_SERVICES = "com.sfr.androidtv.connect.services"

        /** The device commands (transaction 5: restart on the applied firmware) that the box has received. */
        @Volatile
        var deviceCommands = 0

        /** The box's device service: it answers the device command, which restarts the box. */
        private val device = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                if (code != 5) return super.onTransact(code, data, reply, flags)
                deviceCommands++
                println("> the box restarts on its new firmware (device command)")
                reply?.writeNoException()
                return true
            }
        }
    }
}
