package com.sfr.androidtv.connect.services.update

import android.os.IBinder
import android.os.Parcel
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Stand-in for the proxy of the box's update service (the vendor's AIDL and the box's update
 * engine, which are not available). Applying a payload downloads it from its URL on a thread of its
 * own and tells the callback (IOtaCallback) each state with its progress (transaction 1): idle,
 * downloading, verifying, finalizing, then needing a reboot; then the result (transaction 2):
 * success, or the download transfer error (9) when the payload can't be read. Nothing is written
 * to the box.
 */
class UpdateServiceProxy(val remote: IBinder) {
    fun applyPayload(url: String, callback: IBinder) {
        thread(name = "update-service") {
            state(callback, 0, 0f)
            val result = runCatching {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    check(connection.responseCode == 200) { "HTTP ${connection.responseCode}" }
                    val size = connection.contentLengthLong.coerceAtLeast(1)
                    var read = 0L
                    var percent = -1L
                    connection.inputStream.use { input ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val count = input.read(buffer)
                            if (count < 0) break
                            read += count
                            // Reported once a percent, as an update engine does, not at each buffer.
                            if (read * 100 / size == percent) continue
                            percent = read * 100 / size
                            state(callback, 3, (read.toFloat() / size).coerceAtMost(1f))
                        }
                    }
                } finally {
                    connection.disconnect()
                }
            }
            if (result.isSuccess) {
                state(callback, 4, 1f)
                state(callback, 5, 1f)
                state(callback, 6, 1f)
            }
            send(callback, 2) { writeInt(if (result.isSuccess) 0 else 9) }
        }
    }

    private fun state(callback: IBinder, state: Int, progress: Float) = send(callback, 1) {
        writeInt(state)
        writeFloat(progress)
    }

    private fun send(callback: IBinder, code: Int, write: Parcel.() -> Unit) {
        val data = Parcel.obtain()
        try {
            data.writeInterfaceToken(DESCRIPTOR)
            data.write()
            callback.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }

    private companion object {
        const val DESCRIPTOR = "com.sfr.androidtv.connect.services.update.IOtaCallback"
    }
}
