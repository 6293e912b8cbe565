/*
 * Hands out the singleton RequiredAppWsModelSerializer for this model type.
 */
package update.model;

import serialization.Serializer;

public final class ContentSerializer {

    public final Serializer serializer() {
        return RequiredAppWsModelSerializer.INSTANCE;
    }
}
