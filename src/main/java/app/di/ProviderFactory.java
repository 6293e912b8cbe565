package app.di;

import analytics.AnalyticsTracker;
import app.device.MacAddressProvider;
import app.firmware.FirmwareUpdateController;
import functions.ComposeNodeFactory;
import hardware.DeviceManager;
import http.HttpClient;
import service.FirmwareUpdateDataService;

/**
 * Each product reads its dependency from owner only when invoke runs, so nothing is resolved
 * before that product is requested.
 */
public final class ProviderFactory implements ComposeNodeFactory {

    public final int selector;
    public final AppComponents owner;

    public ProviderFactory(AppComponents owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return new FirmwareUpdateController((FirmwareUpdateDataService) this.owner.logWriter.getValue());
            case 1:
                return new MacAddressProvider((DeviceManager) this.owner.appInstallerSource.getValue());
            case 2:
                return new InstallReferrerSource((HttpClient) this.owner.apiService.getValue());
            // Any selector other than 0, 1 or 2 builds an AnalyticsTracker from the session
            // component.
            default:
                return new AnalyticsTracker(this.owner.getSessionComponent());
        }
    }
}
