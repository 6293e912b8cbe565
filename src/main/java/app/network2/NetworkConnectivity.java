/*
 * Answers NetworkMonitor's hasInternet by asking the ConnectivityManager for the capabilities of
 * the active network.
 */
package app.network2;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public final class NetworkConnectivity implements NetworkMonitor {
    public final ConnectivityManager connectivity;

    public NetworkConnectivity(ConnectivityManager connectivity) {
        this.connectivity = connectivity;
    }

    @Override
    public final boolean hasInternet() {
        // Null capabilities, as when there is no active network, give false; only the INTERNET
        // capability is tested, not validation.
        NetworkCapabilities caps = this.connectivity.getNetworkCapabilities(
                this.connectivity.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
