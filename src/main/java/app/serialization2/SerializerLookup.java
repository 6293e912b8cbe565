/*
 * Single-method contract for getting a KSerializer for a Kotlin class.
 */
package app.serialization2;

import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;

public interface SerializerLookup {
    KSerializer find(KClass type);
}
