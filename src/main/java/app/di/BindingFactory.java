/*
 * Builds a new AppInstaller, wired to a new EventSink, every time invoke is called.
 */
package app.di;

import android.content.Context;


import app.install2.AppInstaller;

import executor.AppExecutors;

import kotlin.jvm.functions.Function0;

public final class BindingFactory implements Function0<Object> {

    public final int selector;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * first must be a Context, second an AppExecutors and third an AppComponents, or invoke throws
     * ClassCastException; invoke builds the same kind of product for any selector.
     */
    public BindingFactory(Object first, Object second, Object third, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke() {
        // Selector 0 is the only product asked for; the others named obfuscated Room and lifecycle
        // internals.
        return new AppInstaller((Context) this.first, new EventSink((AppExecutors) this.second, (AppComponents) this.third));
    }
}
