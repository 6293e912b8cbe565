/*
 * A Runnable that passes a render-process client, a WebView and a render-process object to one of
 * two static adapter methods. Kind 0 calls b, and every other kind calls a.
 */
package androidx.webkit.internal;

import android.webkit.WebView;

import androidx.webkit.WebViewRenderProcessClient;

public final class e implements Runnable {
    public final int e;
    public final WebViewRenderProcessClient f;
    public final WebView g;
    public final WebViewRenderProcessImpl h;

    public e(WebViewRenderProcessClient client, WebView view, WebViewRenderProcessImpl impl, int kind) {
        this.e = kind;
        this.f = client;
        this.g = view;
        this.h = impl;
    }

    @Override
    public final void run() {
        switch (this.e) {
            // The default label comes first, but the switch still matches 0 exactly, so only
            // non-zero kinds reach a.
            default:
                WebViewRenderProcessImpl instance = this.h;
                WebViewRenderProcessClientAdapter.a(f, g, instance);
                return;
            case 0:
                WebViewRenderProcessImpl renderProcess = this.h;
                WebViewRenderProcessClientAdapter.b(f, g, renderProcess);
                return;
        }
    }
}
