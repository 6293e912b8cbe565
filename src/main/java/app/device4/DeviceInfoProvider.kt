/*
 * Caches the device's wired MAC address and firmware version, both read from a bound device
 * service, and hands command sending to a separate continuation object. Each getter shares the
 * values and timestamps maps under one string key per entry. It goes to the service only when that
 * entry has no timestamp or is older than the configured timeout. A failure while binding or
 * reading is swallowed by runCatching.
 */
package app.device4

import android.content.Context
import app.device.DeviceManager
import devicecontrol.DeviceController
import org.slf4j.LoggerFactory
import binding.ServiceBinder
import com.sfr.androidtv.connect.services.device.DeviceServiceProxy
import java.util.HashMap

internal class DeviceInfoProvider(context: Context, private val config: DeviceConfig) : DeviceManager, DeviceController {

    /**
     * Holds the last non-null value read from the service for each key. An entry is never removed.
     */
    private val values = HashMap<String, String>()
    /**
     * Holds the time each key was last read. It is written only together with its value, so a null
     * read leaves the entry stale and it is retried on the next call.
     */
    private val timestamps = HashMap<String, Long>()

    internal val service = ServiceBinder(
        context, "com.sfr.androidtv.connect.services.BIND_DEVICE_SERVICE") { binder -> DeviceServiceProxy(binder) }

    // The cached value is refreshed from the device service when missing or older than the cache timeout.
    override suspend fun getMacAddress(): String? {
        val lastUpdate = timestamps["eth0_mac_address"]
        // The value -1 only stands in for a missing timestamp, which the null check below already
        // treats as a refresh.
        val timePass   = if (lastUpdate != null) System.currentTimeMillis() - lastUpdate else -1L
        // For example, with a 60000 ms timeout and a last update 90000 ms ago, 90000 > 60000, so
        // the value is read again.
        if (lastUpdate == null || timePass > config.cacheTimeout) {
            runCatching {
                (service.awaitBinding())?.let { binder ->
                    (binder as DeviceServiceProxy).macAddress
                        ?.let { values["eth0_mac_address"] = it
                                timestamps["eth0_mac_address"] = System.currentTimeMillis() }
                }
            }
        }
        // If the refresh failed, this is the older cached value, or null if no read ever
        // succeeded.
        return values["eth0_mac_address"]
    }

    /**
     * Follows the same cache-and-refresh steps as getMacAddress under its own key.
     */
    override suspend fun getFirmwareVersion(): String? {
        val lastUpdate = timestamps["firmware_version"]
        val timePass   = if (lastUpdate != null) System.currentTimeMillis() - lastUpdate else -1L
        if (lastUpdate == null || timePass > config.cacheTimeout) {
            runCatching {
                (service.awaitBinding())?.let { binder ->
                    (binder as DeviceServiceProxy).firmwareVersion?.let {
                        values["firmware_version"] = it
                        timestamps["firmware_version"] = System.currentTimeMillis()
                    }
                }
            }
        }
        return values["firmware_version"]
    }

    override suspend fun sendDeviceCommand() {
        // The continuation reaches the internal service binder through this provider.
        SendDeviceCommandContinuation(this)()
    }

    companion object {
        private val LOGGER = LoggerFactory.getLogger(DeviceInfoProvider::class.java.simpleName)
    }
}
