/*
 * Lazily supplies one of an AutoInstallWorker's dependencies, with the index given at construction
 * choosing which one. Index 0 wraps the worker's appContext through UnreachableHelper.from.
 * Indexes 1 to 4 and every other value first read the AppComponents held by configProvider, then
 * return one of its members. Each invoke repeats that lookup, so one provider can serve only a
 * single dependency.
 */
package app.scheduling;

import app.firestore.UnreachableHelper;

import app.di.AppComponents;

import com.dalrera.androidtv.appsUpdateManager.app.worker.AutoInstallWorker;

import kotlin.jvm.functions.Function0;

public final class AutoInstallWorkerProvider implements Function0 {
    /**
     * Fixed at construction; it picks the switch branch on every invoke, so index 3 always yields
     * the token manager's value.
     */
    public final int index;
    public final AutoInstallWorker worker;

    public AutoInstallWorkerProvider(AutoInstallWorker autoInstallWorker, int index) {
        this.index = index;
        this.worker = autoInstallWorker;
    }

    @Override
    public final Object invoke() {
        AutoInstallWorker autoInstallWorker = this.worker;
        switch (this.index) {
            case 0:
                return UnreachableHelper.from(autoInstallWorker.appContext);
            case 1: {
                int stable = AutoInstallWorker.stable;
                // This cast assumes configProvider holds an AppComponents, and a
                // ClassCastException is thrown otherwise.
                return ((AppComponents) autoInstallWorker.configProvider.getValue()).getInstallerComponent();
            }
            case 2: {
                int stable = AutoInstallWorker.stable;
                return ((AppComponents) autoInstallWorker.configProvider.getValue()).notificationStore.getValue();
            }
            case 3: {
                int stable = AutoInstallWorker.stable;
                return ((AppComponents) autoInstallWorker.configProvider.getValue()).tokenManager.getValue();
            }
            case 4: {
                int stable = AutoInstallWorker.stable;
                return ((AppComponents) autoInstallWorker.configProvider.getValue()).getPackageLookup();
            }
            // Catches every index that is not 0 to 4, including negative ones, so 5 or -1 both
            // return the update config.
            default: {
                int stable = AutoInstallWorker.stable;
                return ((AppComponents) autoInstallWorker.configProvider.getValue()).getUpdateConfig();
            }
        }
    }
}
