package binding

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeout
import org.slf4j.LoggerFactory

/** Binds to the connect service and waits up to five seconds for its result. */
public class ServiceBinder(
    private val context: Context,
    private val action: String,
    private val callback: (IBinder) -> Any?
) {
    private var bound = false
    private var cachedResult: Any? = null

    internal val statusFlow: CompletableDeferred<Any?> = CompletableDeferred()

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val result = callback(service)
            cachedResult = result
            // The deferred completes only once; later connections update cachedResult but leave
            // the awaited value unchanged.
            statusFlow.complete(result)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            cachedResult = null
        }
    }

    public suspend fun awaitBinding(): Any? {
        // A result from an earlier connection is returned without binding; a disconnect clears it.
        cachedResult?.let { return it }

        val intent = Intent(action)
        intent.setPackage("com.sfr.androidtv.connect.services")

        // bound stays true after a successful bind, so later calls wait on the same deferred
        // without binding again.
        if (!bound) {
            bound = true
            try {
                // A refused bind or SecurityException resets the flag and returns null, so
                // the caller gets null at once, not after five seconds.
                if (!context.bindService(intent, connection, 1)) {
                    context.unbindService(connection)
                    bound = false
                    return null
                }
            } catch (e: SecurityException) {
                context.unbindService(connection)
                bound = false
                return null
            }
        }

        // Timeouts and failures of the binding both end in null.
        return runCatching { withTimeout(5000L) { awaitStatus() } }.getOrNull()
    }

    public companion object {

        private val TAG = LoggerFactory.getLogger(ServiceBinder::class.java)
    }
}
