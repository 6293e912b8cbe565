/*
 * Supplies one of 29 dependency factories as a parameterless function, where the index given at
 * construction picks the branch that invoke runs. Some branches return shared or singleton values,
 * such as Firebase Analytics, remote config and local defaults. Others build a new object on each
 * call, such as log-init objects, the image disk cache, URI matchers and a main-thread Handler.
 * Several branches return kotlinx serializers for web-service models. A few only read a property
 * and then return null.
 */
package app.ws.serializers

import android.content.UriMatcher
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import androidx.savedstate.compose.LocalSavedStateRegistryOwnerKt
import app.analytics.FirebaseAnalyticsHolder
import app.appupdates.CompositionLocals
import app.locals.CompositionLocalHolder
import app.locals.DefaultLocalState
import app.locals.LocalDefaults
import app.network.ImageDiskCache
import app.remoteconfig.LogInitB
import app.remoteconfig.LogInitC
import app.remoteconfig.LogInitD
import app.remoteconfig.RemoteConfigProvider
import app.theme.AppTheme
import com.dalrera.android.services.alerting.ui.AlertHandlerUi
import com.dalrera.android.services.authent.ui.rescue.view.navigation.RescueMediaRoute
import com.dalrera.android.services.core.ws.model.RTTagsWsModel
import com.dalrera.android.services.core.ws.model.UserProfileWsModel
import com.dalrera.androidtv.appsUpdateManager.app.provider.AppsUpdateManagerContentProvider
import com.dalrera.androidtv.appsUpdateManager.app.provider.firmware.FirmwareUpdateContentProvider
import com.dalrera.androidtv.appsUpdateManager.repository.configuration.webservice.model.ConfigWsError
import com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.AppsUpdateWsError
import com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.RulesWsModel
import com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.UpdateWsModel
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import okio.FileSystem

// Corps de fonctions sans argument, choisi selon l'index.
class DependencyFactory(val index: Int) : () -> Any? {
    /**
     * The index is checked only here, on each call. Any value outside 0 to 28, negative ones
     * included, falls through to else.
     */
    override fun invoke(): Any? = when (index) {
        0 -> RTTagsWsModel.childSerializers()
        1 -> UserProfileWsModel.stringListSerializer()
        // The typography value is read and discarded, and the branch returns null.
        2 -> { AppTheme.typography; null }
        3 -> LocalSavedStateRegistryOwnerKt.defaultOwner()
        4 -> {
            // This is double-checked locking. The outer check skips the lock once the instance
            // exists, and the inner check inside the lock stops two threads from each creating an
            // instance. FirebaseApp must already be initialised for getInstance to succeed.
            if (FirebaseAnalyticsHolder.instance == null) synchronized(FirebaseAnalyticsHolder.lock) { if (FirebaseAnalyticsHolder.instance == null) FirebaseAnalyticsHolder.instance = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext) }
            // The instance was set by the step above if it was null, so the non-null assertion
            // holds.
            FirebaseAnalyticsHolder.instance!!
        }
        5 -> RemoteConfigProvider.remoteConfig
        6 -> ConfigWsError.serializer()
        // localState is read first, and then the DefaultLocalState singleton is returned.
        7 -> { CompositionLocalHolder.localState; DefaultLocalState.instance }
        8 -> LocalDefaults.instance
        9 -> { AlertHandlerUi.triggerBitmapContentFetcher(); null }
        10 -> false
        11 -> LogInitD()
        12 -> LogInitB().also { lazy(DependencyFactory(4)) }
        13 -> LogInitC()
        14 -> Unit
        15 -> {
            val fileSystem = FileSystem.SYSTEM
            val cacheDirectory = FileSystem.SYSTEM_TEMPORARY_DIRECTORY / "coil3_disk_cache"
            // Starts at 10485760 bytes (10 MiB), the lower bound used below, and keeps this value
            // if anything in the try block throws.
            var maxSizeBytes = 10485760L
            // Falls back to the minimum size when the directory cannot be inspected.
            try {
                val file = cacheDirectory.toFile()
                file.mkdir()
                val statFs = StatFs(file.absolutePath)
                val blockCountLong = statFs.blockCountLong
                // Takes 2% of the volume's total bytes and clamps it to between 10 MiB and
                // 262144000 bytes (250 MiB). For example, a 4294967296-byte volume gives 85899345
                // bytes, which is within range, while a 100 MB volume gives 2 MB, which is raised
                // to 10 MiB.
                maxSizeBytes = (0.02 * (statFs.blockSizeLong * blockCountLong)).toLong().coerceIn(10485760L, 262144000L)
            } catch (e: Exception) {
            }
            // A new cache object is built on every call with this index.
            ImageDiskCache(maxSizeBytes, fileSystem, cacheDirectory)
        }
        // match returns 0 for application_status, 1 for application_list, and NO_MATCH (-1) for
        // any other path under this authority.
        16 -> { AppsUpdateManagerContentProvider.uriCode; UriMatcher(UriMatcher.NO_MATCH).apply { addURI("com.sfr.apps_update_manager_api.applications_provider", "application_status", 0); addURI("com.sfr.apps_update_manager_api.applications_provider", "application_list", 1) } }
        17 -> AppsUpdateWsError.serializer()
        18 -> RulesWsModel.stringListSerializerDefault()
        19 -> RulesWsModel.requiredAppsSerializer()
        20 -> RulesWsModel.deviceModelsSerializer()
        21 -> RulesWsModel.stringListSerializer()
        22 -> RulesWsModel.stringListSerializerAlt()
        23 -> UpdateWsModel.childSerializers()
        24 -> { FirmwareUpdateContentProvider.uriCode; UriMatcher(UriMatcher.NO_MATCH).apply { addURI("com.dalrera.androidtv.firmware_update", "update", 0); addURI("com.dalrera.androidtv.firmware_update", "update/*", 1) } }
        25 -> { CompositionLocals.localCatalogState; null }
        // Each call creates a new Handler that posts work to the main thread's looper.
        26 -> Handler(Looper.getMainLooper())
        27 -> RescueMediaRoute.serializer()
        28 -> RescueMediaRoute.EditRescueSucceed.serializer()
        else -> RescueMediaRoute.OtpModification.serializer()
    }
}
