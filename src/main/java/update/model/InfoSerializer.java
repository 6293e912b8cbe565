/*
 * Hands out the singleton DeviceModelWsModelSerializer for this model type.
 */
package update.model;

import serialization.Serializer;

public final class InfoSerializer {

    public final Serializer serializer() {
        return DeviceModelWsModelSerializer.INSTANCE;
    }
}
