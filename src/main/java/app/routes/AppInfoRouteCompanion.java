/*
 * Hands out AppInfoRouteSerializer.INSTANCE instead of creating a serializer.
 */
package app.routes;

import app.serial.Serializer;

public final class AppInfoRouteCompanion {
    public final Serializer serializer() {
        return AppInfoRouteSerializer.INSTANCE;
    }
}
