/*
 * Adds nothing to SerializerBase; it only passes its descriptor and dispatcher through.
 */
package app.json;

import callbacks.Dispatcher;

public final class ObjectSerializer extends SerializerBase {
    public ObjectSerializer(SerialDescriptor descriptor, Dispatcher dispatcher) {
        super(descriptor, dispatcher);
    }
}
