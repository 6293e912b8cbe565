/*
 * Lazily supplies one of an ApplicationManagementWorker's dependencies, chosen by the index fixed
 * at construction. Index 0 wraps appContext through UnreachableHelper.from. Indexes 1 to 6 and
 * every other value take the worker's settings object from getSettings and return one of its
 * members. Settings are fetched again on each invoke, so a provider always returns whatever the
 * settings hold at that moment.
 */
package app.scheduling;

import app.firestore.UnreachableHelper;

import com.dalrera.androidtv.appsUpdateManager.app.worker.ApplicationManagementWorker;

import kotlin.jvm.functions.Function0;

public final class WorkerRunnable implements Function0 {
    /**
     * Chooses the switch branch. It is stored once, so index 5 always yields the package lookup
     * and index 6 the application repository.
     */
    public final int index;
    public final ApplicationManagementWorker worker;

    public WorkerRunnable(ApplicationManagementWorker applicationManagementWorker, int index) {
        this.index = index;
        this.worker = applicationManagementWorker;
    }

    @Override
    public final Object invoke() {
        ApplicationManagementWorker applicationManagementWorker = this.worker;
        switch (this.index) {
            case 0:
                // Only this branch skips getSettings and reads the worker's own appContext field.
                return UnreachableHelper.from(applicationManagementWorker.appContext);
            case 1: {
                ManagementWorkerCompanion companion = ApplicationManagementWorker.Companion;
                return applicationManagementWorker.getSettings().getUpdateConfig();
            }
            case 2: {
                ManagementWorkerCompanion companion = ApplicationManagementWorker.Companion;
                return applicationManagementWorker.getSettings().getInstallerComponent();
            }
            case 3: {
                ManagementWorkerCompanion companion = ApplicationManagementWorker.Companion;
                return applicationManagementWorker.getSettings().getUploadStore();
            }
            case 4: {
                ManagementWorkerCompanion companion = ApplicationManagementWorker.Companion;
                // tokenManager is a holder field, not a getter, so its value is unwrapped here;
                // the default branch unwraps deviceManager the same way.
                return applicationManagementWorker.getSettings().tokenManager.getValue();
            }
            case 5: {
                ManagementWorkerCompanion companion = ApplicationManagementWorker.Companion;
                return applicationManagementWorker.getSettings().getPackageLookup();
            }
            case 6: {
                ManagementWorkerCompanion companion = ApplicationManagementWorker.Companion;
                return applicationManagementWorker.getSettings().getApplicationRepository();
            }
            // Any index outside 0 to 6, such as 7 or -1, returns the device manager's value.
            default: {
                ManagementWorkerCompanion companion = ApplicationManagementWorker.Companion;
                return applicationManagementWorker.getSettings().deviceManager.getValue();
            }
        }
    }
}
