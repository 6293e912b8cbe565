/*
 * Hands out MapSerializer.INSTANCE instead of creating a serializer.
 */
package app.json;

import app.serial.Serializer;

public final class MapSerializerHolder {
    public final Serializer serializer() {
        return MapSerializer.INSTANCE;
    }
}
