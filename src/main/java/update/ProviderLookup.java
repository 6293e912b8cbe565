/*
 * Lazily fetches a dependency from the application's core services on behalf of a content
 * provider, with the mode fixed at construction choosing which one. Each invoke walks from the
 * provider's context to the application context and checks that it is the app's own Application
 * subclass. It then asks that object's core services for the requested dependency. Null is
 * returned whenever any step is missing, so callers must handle an absent result.
 */
package update;

import android.content.Context;

import app.di.AppComponents;

import com.dalrera.androidtv.appsUpdateManager.AppsUpdateManagerApplication;
import com.dalrera.androidtv.appsUpdateManager.app.provider.AppsUpdateManagerContentProvider;

import kotlin.jvm.functions.Function0;

// Mode 0 returns the upload store, any other mode the package lookup.
public final class ProviderLookup implements Function0<Object> {

    public final int mode;

    public final AppsUpdateManagerContentProvider provider;

    public ProviderLookup(AppsUpdateManagerContentProvider provider, int mode) {
        super();
        this.mode = mode;
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        AppsUpdateManagerContentProvider provider = this.provider;
        switch (mode) {
            case 0: {

                // Any null or mismatched link in this chain ends in the null return below rather
                // than an exception.
                Context context = provider.getContext();
                Context applicationContext = null;
                if (context != null) applicationContext = context.getApplicationContext();
                AppsUpdateManagerApplication app = null;
                // instanceof is false for null, so a missing application context also falls
                // through to null.
                if (applicationContext instanceof AppsUpdateManagerApplication) app = (AppsUpdateManagerApplication) applicationContext;
                if (app != null) {
                    AppComponents services = app.getCoreServices();
                    if (services != null) {
                        return services.provideUpdatesDataSource();
                    }
                }
                return null;

            }
            // Every mode other than 0, negatives included, takes this branch; it repeats the same
            // lookup chain and differs only in the service it requests.
            default: {
                Context context = provider.getContext();
                Context applicationContext = null;
                if (context != null) applicationContext = context.getApplicationContext();
                AppsUpdateManagerApplication app = null;
                if (applicationContext instanceof AppsUpdateManagerApplication) app = (AppsUpdateManagerApplication) applicationContext;
                if (app != null) {
                    AppComponents services = app.getCoreServices();
                    if (services != null) {
                        return services.providePackageLookup();
                    }
                }
                return null;
            }
        }
    }
}
