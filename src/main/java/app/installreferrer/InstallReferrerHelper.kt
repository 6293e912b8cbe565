/*
 * Works out where this app was installed from and stores the answer in the store returned by
 * ImageLoaderHolder.getImageLoader, under the "install_referrer" group. Building the helper
 * launches resolveInstallInfo on the IO dispatcher. That method reads the installer, the
 * initiating package on Android R and later, and the Play install referrer through a short-lived
 * InstallReferrerClient. reportInstallReferrer then sends a custom event and writes source, detail
 * and version. The referrerClient field carries the connected client from sendInstallData into
 * fetchInstallReferrer. A Mutex makes getInstallReferrer wait while a resolution holds the lock.
 */
package app.installreferrer

import android.content.pm.PackageManager
import android.os.Build
import com.dalrera.android.services.common.api.data.Event
import com.dalrera.androidtv.appsUpdateManager.AppsUpdateManagerApplication
import com.dalrera.androidtv.myapps.R
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.dalrera.android.services.common.api.data.InstallReferrer
import app.env.ImageLoaderHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.di.UpdateChecker

/**
 * Uses the application for package queries, string resources and the store, and uses the
 * UpdateChecker only for its components' custom data reporter.
 */
class InstallReferrerHelper(private val app: AppsUpdateManagerApplication,
                            private val callback: UpdateChecker) {

    /**
     * IO dispatcher
     */
    private val dispatcher = Dispatchers.IO

    /**
     * sendInstallData sets this to the built client only when setup answered OK, and to null
     * otherwise; null makes fetchInstallReferrer return null without querying.
     */
    private var referrerClient: InstallReferrerClient? = null

    /**
     * Mutex used to avoid concurrent resolutions of the install info
     */
    private val mutex = Mutex()

    init {
        // The scope is created here and no handle to it is kept, so this work cannot be cancelled
        // from the helper, and getInstallReferrer may run before it takes the lock.
        CoroutineScope(dispatcher).launch {
            resolveInstallInfo()
        }
    }

    /**
     * Returns the value of [paramName] in a referrer of the form key=value&key=value.
     */
    private fun findReferrerParam(referrer: String?, paramName: String?): String? {

        if (referrer != null) {
            // For "utm_source=x&af_id=42" and "af_id", the parts are "utm_source=x" and
            // "af_id=42"; the second splits into ["af_id", "42"] and yields "42". The first
            // matching key wins, and "a=b=c" yields only "b".
            for (part in referrer.split("&").iterator()) {
                val parts: List<String> = part.split("=")
                if (parts.first() == paramName) {
                    return parts.drop(1).first()
                }
            }
        }


        return null
    }

    /**
     * Try to fetch the install details
     */
    private fun fetchInstallReferrer(installData: HashMap<String, String>): String? {
        // With no connected client the let block is skipped. If reading the details throws, a
        // play_error event is reported and null is returned before installData is touched.
        return referrerClient?.let {
            val response = try {
                it.installReferrer
            } catch (e: Exception) {
                reportError("play_error", e)
                return null
            }

            // Fields are written one by one, so a failure partway leaves the earlier keys in
            // installData, which the caller still reports.
            try {
                installData["play_install_v"] = response.installVersion.toString()
                installData["play_click_ts"] = response.referrerClickTimestampSeconds.toString()
                installData["play_install_begin_ts"] = response.installBeginTimestampSeconds.toString()

                return response.installReferrer
            } catch (e: Exception) {
                reportError("play_error", e)
            }
            return null
        }
        return null
    }


    private suspend fun resolveInstallInfo() {

        // Both a failed lookup and a null versionName fall back to the literal marker, so a
        // version string is always available to store.
        val currentVersion = try {
            app.packageManager.getPackageInfo(app.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: "name_not_found"

        val version = ImageLoaderHolder.getImageLoader(app)
                .getValue("install_referrer", "version")
        // A non-empty stored version means an earlier run finished. This check runs without the
        // lock, so later starts return without waiting on it.
        if (version?.isNotEmpty() == true) {

            return
        }

        // And wait for mutex to be unlock if another async call occurs before first has finished
        mutex.withLock {

            // Checked again under the lock, where any stored value, even an empty one, counts as
            // done. A resolution that finished while this one waited is therefore not reported
            // twice.
            val previousVersion = ImageLoaderHolder.getImageLoader(app)
                    .getValue("install_referrer", "version")
            if (previousVersion != null) {
                return@withLock
            }

            val installData = HashMap<String, String>()
            val installer = installerPackageNameOf(app)
            installData["installer"] = installer

            var initiatingPackageName: String? = null
            val applicationContext = app.applicationContext

            // Attempt to get the initiating package name, which is available on R and higher
            try {
                // getInstallSourceInfo exists only from API 30. Any exception is recorded by class
                // name, for example "exception_NameNotFoundException".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    initiatingPackageName = applicationContext.packageManager
                            .getInstallSourceInfo(applicationContext.packageName)
                            .initiatingPackageName
                }
            } catch (e: Exception) {
                initiatingPackageName = "exception_" + e.javaClass.simpleName
            }

            // A null or empty result leaves the key out of the event.
            if (initiatingPackageName?.isNotEmpty() == true) {
                installData["initiating_package_name"] = initiatingPackageName
            }

            // Try to fetch First install referrer for the application
            val firstInstallReferrer: String? = null
            // Equal first-install and last-update times mean no update since install; a failed
            // lookup counts as updated.
            val installDateMatchUpdateDate = try {
                with(app.packageManager.getPackageInfo(app.packageName, 0)) {
                    firstInstallTime == lastUpdateTime
                }
            } catch (e: Exception) {
                false
            }

            // Play-installed and never updated: the referrer is passed straight through as the
            // detail and is not added to installData.
            if (installDateMatchUpdateDate && installer == "com.android.vending") {
                val referrer = sendInstallData(installData)
                reportInstallReferrer(referrer, installData, installer, currentVersion)
            } else if (installDateMatchUpdateDate) {
                val referrer: String? = sendInstallData(installData)
                installData["play_install_referrer"] = referrer.toString()
                reportInstallReferrer(firstInstallReferrer, installData, installer, currentVersion)

            } else {
                // Updated since install: the event value and the stored source use the marker,
                // while installData still holds the real installer.
                val referrer = sendInstallData(installData)
                installData["play_install_referrer"] = referrer.toString()

                reportInstallReferrer(firstInstallReferrer, installData,
                        "too_late_to_find_installer", currentVersion)

            }
        }
    }

    /**
     * Coroutine suspended function used to try to fetch referrer
     */
    private suspend fun sendInstallData(installData: HashMap<String, String>) =
            withContext(dispatcher + NonCancellable) {
                // The client is used once its connection to the store's service is set up.
                val client = InstallReferrerClient.newBuilder(app).build()
                // Bridges the listener callbacks to this coroutine. Only the first complete call
                // counts, so a disconnect after an OK setup does not change the result.
                val connected = CompletableDeferred<Boolean>()
                client.startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        connected.complete(responseCode == InstallReferrerClient.InstallReferrerResponse.OK)
                    }

                    override fun onInstallReferrerServiceDisconnected() {
                        connected.complete(false)
                    }
                })
                // Suspends until one of the callbacks fires. NonCancellable keeps this wait, the
                // fetch and endConnection running even if the caller is cancelled.
                referrerClient = client.takeIf { connected.await() }
                // The connection is ended after the fetch whether or not setup succeeded.
                fetchInstallReferrer(installData).also { client.endConnection() }
            }

    /**
     * Reports the collected install data and stores the version it was reported for
     */
    private suspend fun reportInstallReferrer(referrer: String?, installData: HashMap<String, String>,
                                              installer: String, currentVersion: String) =
            withContext(Dispatchers.IO) {
                // Only the Play branch passes a non-null referrer, so af_id is added only there.
                findReferrerParam(referrer, "af_id")?.let {
                    installData["af_id"] = it
                }
                // The event key comes from a string resource and its value is the installer; every
                // installData entry becomes a key-value pair.
                callback.components.provideCustomDataReporter().storeEvent(Event.newBuilder()
                        .key(app.getString(R.string.dalrera_install_referrer_stat_type))
                        .value(installer)
                        .apply {
                            installData.forEach { (key, value) ->
                                addToKvStore(key, value)
                            }
                        }
                        .build())
                // version is written last. Once it is stored, later calls to resolveInstallInfo
                // return early. detail falls back to the play_install_referrer entry.
                ImageLoaderHolder.getImageLoader(app).apply {
                    putValue("install_referrer", "source", installer)
                    putValue("install_referrer", "detail", referrer ?: installData["play_install_referrer"])
                    putValue("install_referrer", "version", currentVersion)
                }
            }

    /**
     * Sends an error event carrying the installer and, when present, the throwable.
     */
    private fun reportError(type: String?, error: Throwable? = null) {
        callback.components.provideCustomDataReporter().storeEvent(Event.newBuilder()
                .typeError()
                .key(app.getString(R.string.dalrera_install_referrer_stat_type))
                .value(type)
                .apply {
                    addToKvStore("installer", installerPackageNameOf(app))
                    error?.let {
                        addToKvStore(it)
                    }
                }
                .build())
    }

    /**
     * The install source reported at the first start of this app version, null until then.
     */
    suspend fun getInstallReferrer(): InstallReferrer? = mutex.withLock {
        val store = ImageLoaderHolder.getImageLoader(app)
        // Returns null until a source has been stored; the detail may still be null.
        store.getValue("install_referrer", "source")?.let { InstallReferrer(it, store.getValue("install_referrer", "detail")) }
    }

    companion object {
        private val logger = org.slf4j.LoggerFactory.getLogger(InstallReferrerHelper::class.java)
    }
}
