/*
 * Hands out FirmwareInfoRouteCtvServicesSerializer.INSTANCE instead of creating a serializer.
 */
package app.routes;

import app.serial.Serializer;

public final class FirmwareInfoRouteCtvServicesCompanion {
    public final Serializer serializer() {
        return FirmwareInfoRouteCtvServicesSerializer.INSTANCE;
    }
}
