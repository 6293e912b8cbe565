/*
 * Sends binder transaction code 5 to the device service with only the interface token as payload,
 * then rethrows any exception written into the reply. Returns null when binding gives no proxy.
 */
package app.device4

import android.os.Parcel
import com.sfr.androidtv.connect.services.device.DeviceServiceProxy

internal class SendDeviceCommandContinuation(private val provider: DeviceInfoProvider) {

    suspend operator fun invoke(): Unit? =
        (provider.service.awaitBinding() as DeviceServiceProxy?)?.run {
            val data  = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken("com.sfr.androidtv.connect.services.device.IDeviceService")
                remote.transact(5, data, reply, 0)
                reply.readException()
            } finally {
                // The parcels are recycled even when transact or readException throws.
                reply.recycle(); data.recycle()
            }
        }
}
