/*
 * Hands out the singleton RulesWsModelSerializer for this model type.
 */
package update.model;

import serialization.Serializer;

public final class MetaSerializer {

    public final Serializer serializer() {
        return RulesWsModelSerializer.INSTANCE;
    }
}
