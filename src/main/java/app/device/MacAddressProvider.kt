/*
 * Returns the device MAC address by picking a source by Android SDK level: below R it reads the
 * eth0 interface directly, below UPSIDE_DOWN_CAKE it uses MacAddressReader, and otherwise it asks
 * the injected DeviceManager. The first two branches return null on failure instead of throwing.
 */
package app.device

import android.os.Build
import app.device5.MacAddressReader
import app.deviceid.DeviceIdProvider
import org.slf4j.LoggerFactory
import java.io.IOException
import java.net.NetworkInterface
import java.util.Locale

class MacAddressProvider(private val deviceManager: DeviceManager) : DeviceIdProvider {

    companion object {
        private val LOG = LoggerFactory.getLogger(MacAddressProvider::class.java)
    }

    override suspend fun getMacAddress(): String? {
        return when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> {
                try {
                    // If eth0 or its hardware address is absent, the resulting exception is caught
                    // below and null is returned.
                    val eth0: NetworkInterface = NetworkInterface.getByName("eth0")
                    val macAddr = eth0.hardwareAddress
                    val res1 = StringBuilder()
                    for (b in macAddr) {
                        // Each byte becomes two uppercase hex digits plus a colon, so byte -1
                        // gives "FF:" and six bytes give 18 characters.
                        res1.append(String.format("%02X:", b))
                    }
                    if (res1.isNotEmpty()) {
                        // Drop the trailing separator
                        res1.deleteCharAt(res1.length - 1)
                        res1.toString()
                    } else {
                        null
                    }
                } catch (ex: Exception) {
                    null
                }
            }
            Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                val res1 = try {
                    // Keep only the 17 characters of a colon-separated MAC address
                    MacAddressReader.readAddress().uppercase(Locale.getDefault()).substring(0, 17)
                } catch (e: IOException) {
                    null
                }
                res1
            }
            else -> deviceManager.getMacAddress()
        }
    }
}
