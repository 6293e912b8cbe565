/*
 * Hands out the singleton StatusWsModelSerializer for this model type.
 */
package update.model;

import serialization.Serializer;

public final class StatusSerializer {

    public final Serializer serializer() {
        return StatusWsModelSerializer.INSTANCE;
    }
}
