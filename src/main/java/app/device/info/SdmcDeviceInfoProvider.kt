package app.device.info

import android.content.Context
import android.os.Build
import android.os.RemoteException
import app.di.EventSink
import app.di.GenericMiddlewareCallback
import org.slf4j.LoggerFactory
import app.remote.RemoteResultService
import app.version.VersionResponse
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Extension of [DeviceInfoProvider] that provides SDMC-specific version retrieval.
 *
 * This provider first attempts to retrieve the device firmware version using the SDMC-specific
 * [VersionResponse] service. If that fails, it falls back to system properties via
 * [getSdmcVersion].
 *
 * @property context The application context.
 */
class SdmcDeviceInfoProvider(
    context: Context,
    genericMiddlewareApiCallBack: GenericMiddlewareCallback,
) : DeviceInfoProvider(context, genericMiddlewareApiCallBack) {

    companion object {
        private val LOG = LoggerFactory.getLogger(SdmcDeviceInfoProvider::class.java)
    }

    var cachedResponse: VersionResponse? = null
    val mutex = Mutex()

    val fetchInProgress = AtomicBoolean(false)

    /**
     * Attempts to get the SDMC firmware version.
     *
     * First checks if a cached version is already available.
     * If not, it tries to connect to the [VersionResponse] service via a coroutine-safe continuation.
     * Falls back to [getSdmcVersion] if the service call fails or returns null.
     *
     * @return The version string, or null if unavailable after all attempts.
     */
    override suspend fun getVersion(): String? {
        // Any value stored below is reused here, so the service and system properties are queried
        // at most once per cached result.
        cachedVersion?.let { return it }

        // Any exception from the service path becomes null here, which hands over to the
        // system-property lookup.
        val version: String? = try {
            fetchVersionFromService()?.let { response ->
                var values: Map<String, Any?> = HashMap()
                val binder = response.binder
                if (binder != null) {
                    try {
                        values = (binder as RemoteResultService).results
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                }

                values["result"]?.toString()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }
            ?: getSdmcVersion()

        // getSdmcVersion falls back to the default string on every path, so a value is normally
        // cached here.
        cachedVersion = version
        return version ?: super.getVersion()
    }

    /**
     * Reads the SDMC firmware version from the system properties on SDMC devices,
     * falling back to the default OS version string if it is missing or blank.
     */
    private fun getSdmcVersion(): String? {
        // This is lazy so the default string is only built when the property is missing, blank or
        // unreadable.
        val defaultVersion = lazy(DefaultVersionSupplier)
        return try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            val getMethod = systemProperties.getMethod("get", String::class.java)
            var version: String? = null
            val manufacturer = Build.MANUFACTURER
            // The match is case-sensitive; other manufacturers skip the property and get the
            // default.
            if (manufacturer.startsWith("SDMC", false)) {
                // SystemProperties is read through reflection; a null or non-String result throws
                // here and lands in the catch.
                version = getMethod.invoke(systemProperties, "ro.sdmc.firmware.ver") as String
            }
            if (version == null || version.isBlank()) {
                defaultVersion.value
            } else {
                version
            }
        } catch (_: Exception) {
            defaultVersion.value
        }
    }

    /**
     * Attempts to retrieve the SDMC firmware version using a [VersionResponse] callback service.
     *
     * This method requests the [VersionResponse] via [VersionResponse.bind] and suspends until
     * the callback resumes the continuation. A cached response is returned directly.
     *
     * @return A [VersionResponse] containing version values or null if unavailable.
     */
    suspend fun fetchVersionFromService(): VersionResponse? {
        // The lock lets only one caller bind at a time; the next caller checks cachedResponse only
        // after the previous continuation has resumed.
        return mutex.withLock {
            suspendCancellableCoroutine<VersionResponse?> { cont ->
                val cached = cachedResponse
                if (cached != null) {
                    cont.resume(cached)
                } else {
                    fetchInProgress.set(false)

                    // This is an async call
                    VersionResponse.bind(
                        context,
                        EventSink(this, cont)
                    )
                }
            }
        }
    }
}
