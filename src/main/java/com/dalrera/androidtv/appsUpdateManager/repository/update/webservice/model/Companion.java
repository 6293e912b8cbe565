/*
 * Returns the shared GenericErrorSerializer instance as this update model package's serializer.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model;

import qc.KSerializer;

public final class Companion {

    public final KSerializer serializer() {
        return GenericErrorSerializer.INSTANCE;
    }
}
