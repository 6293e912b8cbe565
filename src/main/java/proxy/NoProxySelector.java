/*
 * Proxy selector that sends each non-null URI straight to its target: select returns a one-element
 * list holding Proxy.NO_PROXY, and connection failures are ignored.
 */
package proxy;

import java.util.Collections;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class NoProxySelector extends ProxySelector {
    public static final NoProxySelector INSTANCE = new NoProxySelector();

    @Override // java.net.ProxySelector
    public final void connectFailed(URI uri, SocketAddress socketAddress, IOException iOException) {
    }

    @Override // java.net.ProxySelector
    public final List select(URI uri) {
        if (uri != null) {
            return Collections.singletonList(Proxy.NO_PROXY);
        }
        // A null URI is rejected with IllegalArgumentException, as the ProxySelector.select
        // contract requires.
        throw new IllegalArgumentException("uri must not be null");
    }
}
