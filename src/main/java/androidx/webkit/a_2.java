/*
 * A Runnable that holds three objects and an integer selector, and on run() casts the objects and
 * passes them to one of four static calls. Selector 0 starts WebView with a callback and a
 * context, 1 hands a worker to Processor, and 2 starts work through WorkLauncherImpl with a token
 * and runtime extras. Any other value passes an Intent to a messaging handler and then completes a
 * task. The selector fixes the types that f, g and h must have, so a mismatch surfaces only as a
 * ClassCastException inside run().
 */
package androidx.webkit;

import android.content.Context;
import android.content.Intent;

import androidx.work.WorkerParameters;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkLauncherImpl;
import androidx.work.impl.WorkerWrapper;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.h;

import app.executor.c;

public final class a_2 implements Runnable {
    // selects which of the captured calls run() performs
    public final int e;
    public final Object f;
    public final Object g;
    public final Object h;

    /**
     * The parameter order differs from the field order: target goes to f, argument to g, extra to
     * h, and kind, passed last, goes to e.
     */
    public a_2(Object target, Object argument, Object extra, int kind) {
        this.e = kind;
        this.f = target;
        this.g = argument;
        this.h = extra;
    }

    @Override
    public final void run() {
        switch (this.e) {
            case 0:
                WebViewCompat.WebViewStartUpCallback paramWebViewStartUpCallback = (WebViewCompat.WebViewStartUpCallback) this.g;
                Context applicationContext = (Context) this.h;
                WebViewCompat.b((WebViewStartUpConfig) this.f, paramWebViewStartUpCallback, applicationContext);
                return;
            case 1:
                WorkerWrapper worker = (WorkerWrapper) this.h;
                Processor.c((Processor) this.f, (c) this.g, worker);
                return;
            case 2:
                StartStopToken startStopToken = (StartStopToken) this.g;
                WorkerParameters.RuntimeExtras runtimeExtras = (WorkerParameters.RuntimeExtras) this.h;
                WorkLauncherImpl.a((WorkLauncherImpl) this.f, startStopToken, runtimeExtras);
                return;
            // This branch takes every selector other than 0, 1 and 2, so a wrong value falls into
            // the messaging path rather than failing.
            default:
                Intent intent = (Intent) this.g;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.h;
                h handler = (h) this.f;
                // A null handler throws NullPointerException here, before the try, so in that case
                // the task below is never completed.
                handler.getClass();
                try {
                    handler.b(intent);
                    return;
                } finally {
                    // The result is set to null whether b returns or throws, so anything waiting
                    // on the task is released; an exception from b still propagates after this.
                    taskCompletionSource.setResult(null);
                }
        }
    }
}
