/*
 * Supplies on demand one of the wake-up worker's dependencies, chosen by kind. Kind 0 builds an
 * UnreachableHelper from the worker's context. Kinds 1 to 3, and any other value, read a
 * notification store, upload store, update config or network state from the AppComponents held by
 * appRegistry.
 */
package app.wakeup;

import app.di.AppComponents;

import app.firestore.UnreachableHelper;

import com.dalrera.androidtv.appsUpdateManager.app.worker.wakeup.WakeUpWorker;

import functions.Function0;

public final class WakeUpSupplier implements Function0 {
    public final int kind;
    public final WakeUpWorker worker;

    public WakeUpSupplier(WakeUpWorker wakeUpWorker, int kind) {
        this.kind = kind;
        this.worker = wakeUpWorker;
    }

    // Each kind supplies a different dependency of the worker.
    @Override // functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        WakeUpWorker wakeUpWorker = this.worker;
        switch (kind) {
            case 0:
                return UnreachableHelper.create(wakeUpWorker.context);
            case 1: {
                int parametersVersion = WakeUpWorker.PARAMETERS_VERSION;
                // appRegistry is resolved and cast on every invocation, not at construction, so
                // the result reflects what the registry holds when the supplier runs; kind 1 also
                // unwraps notificationStore with getValue.
                return ((AppComponents) wakeUpWorker.appRegistry.getValue()).notificationStore.getValue();
            }
            case 2: {
                int parametersVersion = WakeUpWorker.PARAMETERS_VERSION;
                return ((AppComponents) wakeUpWorker.appRegistry.getValue()).getUploadStore();
            }
            case 3: {
                int parametersVersion = WakeUpWorker.PARAMETERS_VERSION;
                return ((AppComponents) wakeUpWorker.appRegistry.getValue()).getUpdateConfig();
            }
            default: {
                int parametersVersion = WakeUpWorker.PARAMETERS_VERSION;
                return ((AppComponents) wakeUpWorker.appRegistry.getValue()).getNetworkState();
            }
        }
    }
}
