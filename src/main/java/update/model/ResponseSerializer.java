/*
 * Hands out the singleton ResponseWsModelSerializer for this model type.
 */
package update.model;

import serialization.Serializer;

public final class ResponseSerializer {

    public final Serializer serializer() {
        return ResponseWsModelSerializer.INSTANCE;
    }
}
