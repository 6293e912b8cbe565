/*
 * Returns the shared GenericErrorSerializer instance as this configuration model package's
 * serializer.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.configuration.webservice.model;

import qc.KSerializer;

public final class Companion {

    public final KSerializer serializer() {
        return GenericErrorSerializer.INSTANCE;
    }
}
