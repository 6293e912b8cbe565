/*
 * Holds one ConcurrentHashMap of serializers that threads can share without an outer lock.
 */
package app.serialization2;

import java.util.concurrent.ConcurrentHashMap;

public final class SerializerCache {
    public final ConcurrentHashMap serializers = new ConcurrentHashMap();
}
