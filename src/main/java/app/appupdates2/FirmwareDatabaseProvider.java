/*
 * Supplies firmware storage objects for a FirmwareUpdateManager, with the index fixed at
 * construction choosing which one invoke returns.
 */
package app.appupdates2;

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.database.FirmwareUpdateDataBase;

import kotlin.jvm.functions.Function0;

public final class FirmwareDatabaseProvider implements Function0 {
    public final int index;
    public final FirmwareUpdateManager manager;

    public FirmwareDatabaseProvider(FirmwareUpdateManager firmwareUpdateManager, int i) {
        this.index = i;
        this.manager = firmwareUpdateManager;
    }

    @Override
    public final Object invoke() {
        // Index 0 builds the database from the manager's context; any other index takes the
        // database from the manager's lazy firmwareRepository, which creates it on first access,
        // and returns its DAO.
        switch (this.index) {
            case 0:
                return (FirmwareUpdateDataBase) FirmwareUpdateDataBase.definition.build(this.manager.context);
            default:
                return ((FirmwareUpdateDataBase) this.manager.firmwareRepository.getValue()).firmwareUpdateDao();
        }
    }
}
