package app.di;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.DropUnlessLifecycleKt;
import androidx.room.BaseRoomConnectionManager;

import app.install2.AppInstaller;

import executor.AppExecutors;

import functions.ComposeNodeFactory;

/**
 * Holds three untyped arguments whose required types depend on selector. A mismatch fails with
 * ClassCastException only when invoke runs, not at construction.
 */
public final class BindingFactory implements ComposeNodeFactory {

    public final int selector;
    public final Object first;
    public final Object second;
    public final Object third;

    public BindingFactory(Object first, Object second, Object third, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke() {
        switch (selector) {
            case 0:
                return new AppInstaller((Context) this.first, new AppCatalogUiStateLoading((AppExecutors) this.second, (AppComponents) this.third));
            case 1:
                return DropUnlessLifecycleKt.a((LifecycleOwner) this.first, (Lifecycle.State) this.second, (ComposeNodeFactory) this.third);
            // Any selector other than 0 or 1 lands here, so first, second and third must then be
            // the connection manager, driver wrapper and string.
            default:
                return BaseRoomConnectionManager.DriverWrapper.a((BaseRoomConnectionManager) this.first, (BaseRoomConnectionManager.DriverWrapper) this.second, (String) this.third);
        }
    }
}
