/*
 * Builds a Network description on Dispatchers.IO from the SIM operator code and the transport type
 * of the active connection. The SIM part depends only on a boolean resource that marks Android TV
 * builds. The bearer part depends on the caller's permission flag and on the ACCESS_NETWORK_STATE
 * grant.
 */
package app.sync

import android.Manifest
import app.di.InstallReferrerSource
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import androidx.core.content.PermissionChecker
import com.dalrera.android.services.core.internal.data.Network
import com.dalrera.androidtv.myapps.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory
import kotlin.coroutines.CoroutineContext

class NetworkInfoProvider(private val context: Context, private val callback: InstallReferrerSource) : ServiceConfig {
    companion object {
        private val logger = LoggerFactory.getLogger(NetworkInfoProvider::class.java)
    }

    private val dispatcher: CoroutineContext = Dispatchers.IO

    suspend fun loadNetworkInfo(permissionsOk: Boolean): Network {
        return withContext(dispatcher) {
            val network = Network()

            // On Android TV simCode is null; elsewhere it is always a string, either the operator
            // code or the initial value below.
            network.simCode = if (!context.resources.getBoolean(R.bool.dalrera_common_is_android_tv)) {
                var sim = "00000"
                val identifier = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (identifier != null) {
                    val simState = identifier.simState
                    // The operator code is read only when the SIM state is unknown or ready. Other
                    // states, a missing TelephonyManager or a blank code all keep the initial
                    // value.
                    if (simState == TelephonyManager.SIM_STATE_UNKNOWN || simState == TelephonyManager.SIM_STATE_READY) {
                        val code = identifier.simOperator
                        if (code != null && code.isNotBlank()) {
                            sim = code
                        }
                    }
                }
                sim
            } else {
                null
            }

            // Both the caller's flag and the runtime grant must hold. Otherwise bearer keeps
            // whatever Network() set, as it also does when there are no active capabilities.
            if (permissionsOk && PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PermissionChecker.PERMISSION_GRANTED) {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
                if (capabilities != null) {
                    // The checks run in order, so a network that reports both Wi-Fi and cellular
                    // transports is labelled WIFI.
                    network.bearer = if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        "WIFI"
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        "ETHERNET"
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        "CELLULAR"
                    } else {
                        "OTHER"
                    }
                }
            }

            return@withContext network
        }
    }

}
