/*
 * Lazily supplies one of an ApplicationUpgradeWorker's dependencies, with the constructor's index
 * choosing which one. Index 0 wraps appContext through UnreachableHelper.from. Every other index
 * reads the AppComponents held by appUpdateRepository and returns one member of it. That read is
 * repeated on each invoke, so the object behind appUpdateRepository decides what every later call
 * sees.
 */
package app.scheduling;

import app.firestore.UnreachableHelper;

import app.di.AppComponents;

import com.dalrera.androidtv.appsUpdateManager.app.worker.ApplicationUpgradeWorker;

import kotlin.jvm.functions.Function0;

public final class UpgradeWorkerProvider implements Function0 {
    /**
     * Never changes after construction, so a provider built with index 2 always returns the upload
     * store.
     */
    public final int index;
    public final ApplicationUpgradeWorker worker;

    public UpgradeWorkerProvider(ApplicationUpgradeWorker applicationUpgradeWorker, int index) {
        this.index = index;
        this.worker = applicationUpgradeWorker;
    }

    @Override
    public final Object invoke() {
        ApplicationUpgradeWorker applicationUpgradeWorker = this.worker;
        switch (this.index) {
            case 0:
                return UnreachableHelper.from(applicationUpgradeWorker.appContext);
            case 1: {
                int stable = ApplicationUpgradeWorker.stable;
                // The cast to AppComponents throws ClassCastException if appUpdateRepository holds
                // anything else, and the same cast is done in every branch below.
                return ((AppComponents) applicationUpgradeWorker.appUpdateRepository.getValue()).getPackageLookup();
            }
            case 2: {
                int stable = ApplicationUpgradeWorker.stable;
                return ((AppComponents) applicationUpgradeWorker.appUpdateRepository.getValue()).getUploadStore();
            }
            case 3: {
                int stable = ApplicationUpgradeWorker.stable;
                // Unlike the lookups in cases 1 and 2, this member is itself a holder, so it is
                // unwrapped with getValue before being returned.
                return ((AppComponents) applicationUpgradeWorker.appUpdateRepository.getValue()).notificationStore.getValue();
            }
            case 4: {
                int stable = ApplicationUpgradeWorker.stable;
                return ((AppComponents) applicationUpgradeWorker.appUpdateRepository.getValue()).tokenManager.getValue();
            }
            // Any index outside 0 to 4, for example 5, 9 or -1, returns the update config.
            default: {
                int stable = ApplicationUpgradeWorker.stable;
                return ((AppComponents) applicationUpgradeWorker.appUpdateRepository.getValue()).getUpdateConfig();
            }
        }
    }
}
