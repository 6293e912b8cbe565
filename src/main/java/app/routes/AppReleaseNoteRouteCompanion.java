/*
 * Hands out AppReleaseNoteRouteSerializer.INSTANCE instead of creating a serializer.
 */
package app.routes;

import app.serial.Serializer;

public final class AppReleaseNoteRouteCompanion {
    public final Serializer serializer() {
        return AppReleaseNoteRouteSerializer.INSTANCE;
    }
}
