/*
 * Maps selector to one of four products, each built anew on every invoke from dependencies fetched
 * from the owning AppComponents at call time.
 */
package app.di;

import app.analytics.AnalyticsTracker;
import app.device.MacAddressProvider;
import app.firmware.FirmwareUpdateController;
import kotlin.jvm.functions.Function0;
import app.device.DeviceManager;
import app.appupdates2.FirmwareUpdateManager;
import okhttp3.OkHttpClient;

public final class ProviderFactory implements Function0<Object> {

    public final int selector;
    public final AppComponents owner;

    public ProviderFactory(AppComponents owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Each dependency is read through getValue() only when its case runs; for example,
        // selector 1 reads the device info provider, casts it to DeviceManager and wraps it in a
        // MacAddressProvider.
        switch (this.selector) {
            case 0:
                return new FirmwareUpdateController((FirmwareUpdateManager) this.owner.getFirmwareUpdateManager().getValue());
            case 1:
                return new MacAddressProvider((DeviceManager) this.owner.getDeviceInfoProvider().getValue());
            case 2:
                return new InstallReferrerSource((OkHttpClient) this.owner.getApiService().getValue());
            // Any selector other than 0, 1 or 2 builds an AnalyticsTracker.
            default:
                return new AnalyticsTracker();
        }
    }
}
