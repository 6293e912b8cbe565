/*
 * Hands out the singleton DownloadInfoWsModelSerializer for this model type.
 */
package update.model;

import serialization.Serializer;

public final class ItemSerializer {

    public final Serializer serializer() {
        return DownloadInfoWsModelSerializer.INSTANCE;
    }
}
