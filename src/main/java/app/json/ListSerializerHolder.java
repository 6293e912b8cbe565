/*
 * Hands out ListSerializer.INSTANCE instead of creating a serializer.
 */
package app.json;

import app.serial.Serializer;

public final class ListSerializerHolder {
    public final Serializer serializer() {
        return ListSerializer.INSTANCE;
    }
}
