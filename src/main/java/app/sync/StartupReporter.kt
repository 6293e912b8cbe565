/*
 * Records startup stats events through the core data service's playback controller. Each send
 * first checks whether the stored application version differs from the installed one. On a change
 * it stores the new version, reports install-source details and tells each registered listener
 * whether the major or minor version changed. It then reports ABI and signing-certificate data, at
 * most once every 15 days, keyed on a timestamp in the same settings store.
 */
package app.sync

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import com.dalrera.android.services.common.api.data.Event
import com.dalrera.androidtv.myapps.R
import android.content.pm.PackageInstaller
import app.env.AppEnvironmentStore
import app.device2.SettingsStore
import app.fetch.RecordingProvider
import org.slf4j.LoggerFactory
import service.CoreDataServiceInjector
import signing.sha256Fingerprint
import signing.signatures
import java.lang.ref.SoftReference
import java.util.concurrent.TimeUnit

/**
 * This class will check for the `application.version` parameter and if it has changed will send a relevant stats.
 */
internal class StartupReporter(val context: Context) : RecordingProvider {

    /**
     * Listeners are held softly, so ones the garbage collector has cleared are skipped when
     * notified. Entries are never removed from the list.
     */
    val listeners = ArrayList<SoftReference<ServiceListener>>()

    override fun send() {
        checkAppVersion()
        checkTags()
    }

    private fun checkAppVersion() {
        val applicationContext = context

        // Both this value and the installed version may be null. Either being null counts as a
        // change below.
        val applicationVersionNameOld = AppEnvironmentStore.of(applicationContext).getValue(
            SettingsStore.storeName("services.core", true),
            "application.version"
        )

        var applicationVersionNameNew: String? = null
        try {
            applicationVersionNameNew = applicationContext.packageManager.getPackageInfo(
                applicationContext.packageName,
                0
            ).versionName
        } catch (ignored: PackageManager.NameNotFoundException) {
        }

        // Versions equal apart from case, e.g. "1.2.0" and "1.2.0", produce no store write, event
        // or listener call.
        if (applicationVersionNameNew == null ||
            applicationVersionNameOld == null ||
            !applicationVersionNameOld.equals(applicationVersionNameNew, ignoreCase = true)
        ) {
            val versionToUpdate: Boolean
            if (applicationVersionNameNew != null && applicationVersionNameOld != null) {
                versionToUpdate = try {
                    // Only the first two dot-separated parts are compared. "1.2.0" to "1.2.5"
                    // gives false, and "1.2" to "1.3" gives true. A single-part version such as
                    // "2" throws on index 1, and the catch turns that into true.
                    val oldVersion = applicationVersionNameOld.split("\\.".toRegex()).toTypedArray()
                    val newVersion = applicationVersionNameNew.split("\\.".toRegex()).toTypedArray()

                    val oldCbVersionMajor = Integer.parseInt(oldVersion[0])
                    val oldCbVersionMinor = Integer.parseInt(oldVersion[1])

                    val newCbVersionMajor = Integer.parseInt(newVersion[0])
                    val newCbVersionMinor = Integer.parseInt(newVersion[1])

                    !(oldCbVersionMajor == newCbVersionMajor &&
                            oldCbVersionMinor == newCbVersionMinor)
                } catch (exp: Exception) {
                    true
                }
            } else {
                versionToUpdate = true
            }

            // The new version is stored before the stats event is sent. A failed report is
            // therefore not repeated on the next start.
            AppEnvironmentStore.of(applicationContext).putValue(
                SettingsStore.storeName("services.core", true),
                "application.version",
                applicationVersionNameNew
            )

            val applicationContextApp = applicationContext.applicationContext

            // API 30 and later read the installing package from the install source info, and older
            // APIs use getInstallerPackageName. A null becomes "not_available", and a thrown
            // exception becomes "exception_" plus its simple class name.
            val installerPackageName: String = try {
                val packageManager = applicationContextApp.packageManager
                val packageName = applicationContextApp.packageName
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    packageManager.getInstallSourceInfo(packageName).installingPackageName
                        ?: "not_available"
                } else {
                    packageManager.getInstallerPackageName(packageName)
                        ?: "not_available"
                }
            } catch (exp: Exception) {
                "exception_" + exp.javaClass.simpleName
            }

            // The initiating package is available only from API 30 and is null on older versions.
            val installingPackageName: String? = try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    applicationContextApp.packageManager
                        .getInstallSourceInfo(applicationContextApp.packageName)
                        .initiatingPackageName
                } else {
                    null
                }
            } catch (exp: Exception) {
                "exception_" + exp.javaClass.simpleName
            }

            // Takes the SHA-256 fingerprint of the first signature of the initiating package's
            // signing info. This is null below API 30 or when any step in the chain yields null.
            val initiatingPackageSha: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.applicationContext.packageManager
                    .getInstallSourceInfo(context.packageName)
                    .initiatingPackageSigningInfo
                    ?.signatures()
                    ?.firstOrNull()
                    ?.sha256Fingerprint()
            } else {
                null
            }

            val packageSource: String = try {
                // The package source constant exists from API 33. Values outside the five mapped
                // constants become "unknown_type".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val packageSource = applicationContextApp.packageManager
                        .getInstallSourceInfo(applicationContextApp.packageName)
                        .packageSource
                    when (packageSource) {
                        PackageInstaller.PACKAGE_SOURCE_UNSPECIFIED -> "unspecified"
                        PackageInstaller.PACKAGE_SOURCE_OTHER -> "other"
                        PackageInstaller.PACKAGE_SOURCE_STORE -> "store"
                        PackageInstaller.PACKAGE_SOURCE_LOCAL_FILE -> "local_file"
                        PackageInstaller.PACKAGE_SOURCE_DOWNLOADED_FILE -> "downloaded_file"
                        else -> "unknown_type"
                    }
                } else {
                    "no_package_source"
                }
            } catch (exp: Exception) {
                "exception_" + exp.javaClass.simpleName
            }

            // One event carries all the install details. The installer name is its value, and the
            // version, initiating package, its fingerprint and the package source go into the
            // key-value store.
            CoreDataServiceInjector.holder.getInstance().getPlaybackController().storeEvent(
                Event.newBuilder()
                    .type(context.getString(R.string.dalrera_common_stat_type))
                    .key(context.getString(R.string.dalrera_core_version_updated))
                    .value(installerPackageName)
                    .addToKvStore("v", applicationVersionNameNew)
                    .addToKvStore("initiating_package_name", installingPackageName)
                    .addToKvStore("initiating_package_sha", initiatingPackageSha)
                    .addToKvStore("package_source", packageSource)
                    .build()
            )

            // Every listener still reachable gets the major/minor result. For example, "1.2" to
            // "1.2.1" reports false, although the event above is still stored.
            for (listener in listeners) {
                listener.get()?.onUpdated(versionToUpdate)
            }
        }
    }

    private fun checkTags() {
        val currentTime = System.currentTimeMillis()
        // A missing entry reads as "0", so a first run gives a huge diff and always reports.
        val lastReportMs = AppEnvironmentStore.of(context).getString(
            SettingsStore.storeName("services.core", true),
            "application.tags_send",
            0L.toString()
        )?.toLong() ?: 0L
        val diff = currentTime - lastReportMs

        // Reports only when more than 15 days have passed since the last stored send time.
        if (diff > TimeUnit.DAYS.toMillis(15)) {

            // Lists every supported ABI comma-separated. The next event adds the counts of 32-bit
            // and 64-bit ABIs, e.g. "32bit:2, 64bit:1".
            val combinedRaw = Build.SUPPORTED_ABIS.joinToString(",") { it }
            CoreDataServiceInjector.holder.getInstance().getPlaybackController().storeEvent(
                Event.newBuilder()
                    .type(context.getString(R.string.dalrera_common_stat_type))
                    .key(context.getString(R.string.dalrera_core_supported_abis))
                    .value(combinedRaw)
                    .build()
            )
            CoreDataServiceInjector.holder.getInstance().getPlaybackController().storeEvent(
                Event.newBuilder()
                    .type(context.getString(R.string.dalrera_common_stat_type))
                    .key(context.getString(R.string.dalrera_core_supported_abis_count))
                    .value("32bit:${Build.SUPPORTED_32_BIT_ABIS.size}, 64bit:${Build.SUPPORTED_64_BIT_ABIS.size}")
                    .build()
            )

            // A failure to read signing info is stored as an error event under the checksum key,
            // and the send time is still updated afterwards.
            try {
                val signingInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                ).signingInfo
                reportSignature(signingInfo?.signatures())
            } catch (exp: Exception) {
                CoreDataServiceInjector.holder.getInstance().getPlaybackController().storeEvent(
                    Event.newBuilder()
                        .typeError()
                        .key(context.getString(R.string.dalrera_core_checksum))
                        .addToKvStore(exp)
                        .build()
                )
            }

            // The send time is written only after all events are stored, so it starts the next
            // 15-day window.
            AppEnvironmentStore.of(context).putValue(
                SettingsStore.storeName("services.core", true),
                "application.tags_send",
                System.currentTimeMillis().toString()
            )
        }
    }

    private fun reportSignature(signatures: Array<Signature>?) {
        // Yields "no_signature" when the array is null or empty, and "no_sha_256" when the first
        // signature has no fingerprint.
        val signatureHash = signatures?.firstOrNull()?.let { it.sha256Fingerprint() ?: "no_sha_256" } ?: "no_signature"

        CoreDataServiceInjector.holder.getInstance().getPlaybackController().storeEvent(
            Event.newBuilder()
                .type(context.getString(R.string.dalrera_common_stat_type))
                .key(context.getString(R.string.dalrera_core_checksum))
                .value(signatureHash)
                .build()
        )
    }

    companion object {

        private val logger = LoggerFactory.getLogger(StartupReporter::class.java)
    }
}
