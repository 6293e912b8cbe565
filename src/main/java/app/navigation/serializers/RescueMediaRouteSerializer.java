/*
 * Returns the RescueMediaRoute KSerializer held in that class's cached lazy delegate, so calls
 * after the first share one instance.
 */
package app.navigation.serializers;

import com.dalrera.android.services.authent.ui.rescue.view.navigation.RescueMediaRoute;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

public final class RescueMediaRouteSerializer {
    public final KSerializer serializer() {
        Lazy lazy = RescueMediaRoute.$cachedSerializer$delegate;
        return (KSerializer) lazy.getValue();
    }
}
