/*
 * Lazily supplies one of two ForceApplicationManagementWorker dependencies, chosen by the index
 * fixed at construction: index 0 wraps the worker's context through UnreachableHelper.from, and
 * any other index returns the installer component.
 */
package app.scheduling;

import app.firestore.UnreachableHelper;

import app.di.AppComponents;

import com.dalrera.androidtv.appsUpdateManager.app.worker.ForceApplicationManagementWorker;

import kotlin.jvm.functions.Function0;

public final class ForceWorkerProvider implements Function0 {
    public final int index;
    public final ForceApplicationManagementWorker worker;

    public ForceWorkerProvider(ForceApplicationManagementWorker forceApplicationManagementWorker, int index) {
        this.index = index;
        this.worker = forceApplicationManagementWorker;
    }

    @Override
    public final Object invoke() {
        ForceApplicationManagementWorker forceApplicationManagementWorker = this.worker;
        switch (this.index) {
            case 0:
                return UnreachableHelper.from(forceApplicationManagementWorker.context);
            // Every non-zero index lands here, including negative ones. It casts
            // appStateProvider's value to AppComponents, so a value of any other type throws
            // ClassCastException.
            default:
                return ((AppComponents) forceApplicationManagementWorker.appStateProvider.getValue()).getInstallerComponent();
        }
    }
}
