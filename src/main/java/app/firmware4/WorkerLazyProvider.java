/*
 * Supplies one of a FirmwareUpdateWorker's dependencies each time invoke is called; the index
 * fixed at construction picks which one. Indexes 0 and 2 build objects from the worker's context:
 * a Firestore instance and the firmware update database. Index 3 takes the DAO from the database
 * held by downloaderProvider. Indexes 1, 4, 5, 6 and 7 read values from the AppComponents held by
 * configProvider.
 */
package app.firmware4;

import app.callbacks.CallbackRegistry;

import app.compose.ComposeNodeFactory;

import app.coroutines.AppScope;

import app.di.AppComponents;

import app.device.DeviceManager;

import app.firestore.UnreachableHelper;

import app.firmware.FirmwareUpdateDataService;

import com.dalrera.androidtv.appsUpdateManager.app.worker.firmware.FirmwareUpdateWorker;
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.database.FirmwareUpdateDataBase;

public final class WorkerLazyProvider implements ComposeNodeFactory {
    public final int index;
    public final FirmwareUpdateWorker worker;

    public WorkerLazyProvider(FirmwareUpdateWorker worker, int index) {
        this.index = index;
        this.worker = worker;
    }

    @Override
    public final Object invoke() {
        FirmwareUpdateWorker worker = this.worker;
        // Because index never changes, each instance always yields the same kind of object.
        switch (index) {
            case 0:
                return UnreachableHelper.getFirestore(worker.context);
            case 1: {
                int version = FirmwareUpdateWorker.PARAMETERS_VERSION;
                // This cast and the similar ones below assume configProvider yields AppComponents;
                // any other value makes them throw ClassCastException.
                return (AppScope) ((AppComponents) worker.configProvider.getValue()).repository.getValue();
            }
            case 2: {
                int version = FirmwareUpdateWorker.PARAMETERS_VERSION;
                return (FirmwareUpdateDataBase) FirmwareUpdateDataBase.definition.build(worker.context);
            }
            case 3:
                // Index 3 needs downloaderProvider to yield a FirmwareUpdateDataBase, otherwise
                // the cast throws.
                return ((FirmwareUpdateDataBase) worker.downloaderProvider.getValue()).firmwareUpdateDao();
            case 4: {
                int version = FirmwareUpdateWorker.PARAMETERS_VERSION;
                return (CallbackRegistry) ((AppComponents) worker.configProvider.getValue()).firmwareStore.getValue();
            }
            case 5: {
                int version = FirmwareUpdateWorker.PARAMETERS_VERSION;
                return (DeviceManager) ((AppComponents) worker.configProvider.getValue()).appInstallerSource.getValue();
            }
            case 6: {
                int version = FirmwareUpdateWorker.PARAMETERS_VERSION;
                return ((AppComponents) worker.configProvider.getValue()).getUpdateConfig();
            }
            case 7:
            // Case 7 and every other unmatched index, including negative ones, return the
            // logWriter value cast to FirmwareUpdateDataService.
            default: {
                int version = FirmwareUpdateWorker.PARAMETERS_VERSION;
                return (FirmwareUpdateDataService) ((AppComponents) worker.configProvider.getValue()).logWriter.getValue();
            }
        }
    }
}
