/*
 * Reads the serializer held in the cached delegate of AppsUpdateWsError and casts it to
 * Serializer.
 */
package update.model;

import com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.AppsUpdateWsError;

import serialization.Serializer;

public final class WsErrorSerializer {

    public final Serializer serializer() {
        return (Serializer) AppsUpdateWsError.$cachedSerializer$delegate.getValue();
    }
}
