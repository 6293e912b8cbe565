/*
 * Acts as a zero-argument provider whose invoke returns one of several serializers or shared
 * objects, chosen by the index fixed at construction.
 */
package app.navigation.serializers;

import com.dalrera.android.services.authent.ui.rescue.view.navigation.RescueMediaRoute;
import com.dalrera.androidtv.appsUpdateManager.ui.navigation.AppCatalogRoute;

import app.network2.Defaults;

import coroutines.ClientWrapper;

import kotlin.jvm.functions.Function0;

import app.json.f;
import app.json.r_2;
import app.json.t_2;
import app.json.w_2;
import app.json.y_2;

import yc.z_2;

public final class ProviderFactory implements Function0 {
    // selects which value invoke() provides
    public final int index;

    public ProviderFactory(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 and 7 build route serializers, 1 to 6 return existing static objects, and any
        // other index, including negatives, creates a new ClientWrapper around a fresh z_2 on
        // every call.
        switch (this.index) {
            case 0:
                return RescueMediaRoute.OtpVerification.createSerializer();
            case 1:
                return Defaults.instance;
            case 2:
                return y_2.b;
            case 3:
                return t_2.b;
            case 4:
                return r_2.b;
            case 5:
                return w_2.b;
            case 6:
                return f.b;
            case 7:
                return AppCatalogRoute.createSerializer();
            default:
                z_2 wrapped = new z_2();
                return new ClientWrapper(wrapped);
        }
    }
}
