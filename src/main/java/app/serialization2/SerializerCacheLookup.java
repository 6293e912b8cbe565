/*
 * Finds a serializer for a Kotlin class by caching, per Java class, what the factory function
 * returns for it. Both constructor variants store the factory the same way.
 */
package app.serialization2;

import java.util.concurrent.ConcurrentHashMap;

import app.network2.ClassMapping;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;

public final class SerializerCacheLookup implements SerializerLookup {
    public final ConcurrentHashMap cache = new ConcurrentHashMap();
    public final Function1 factory;

    public SerializerCacheLookup(Function1 factory, int variant) {
        switch (variant) {
            case 1:
                this.factory = factory;
                break;
            default:
                this.factory = factory;
                break;
        }
    }

    @Override
    public KSerializer find(KClass type) {
        ConcurrentHashMap cache = this.cache;
        Class javaClass = ClassMapping.javaClassOf(type);
        SerializerHolder cached = (SerializerHolder)cache.get(javaClass);
        SerializerHolder holder = cached;
        if (cached == null) {
            // On a miss the factory runs outside any lock, so two threads may each build one;
            // putIfAbsent keeps the first holder stored and the other thread adopts it, so callers
            // share one serializer per class. The holder lets a null serializer be cached, because
            // ConcurrentHashMap rejects null values.
            holder = new SerializerHolder((KSerializer)this.factory.invoke(type));
            cached = (SerializerHolder)cache.putIfAbsent(javaClass, holder);
            if (cached != null) {
                holder = cached;
            }
        }

        return holder.serializer;
    }
}
