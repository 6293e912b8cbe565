/*
 * Bundles a Context, its Resources, an AppExecutors, the production SunConf settings and config
 * callbacks into one holder whose fields are fixed at construction.
 */
package app.env;

import android.content.Context;
import android.content.res.Resources;

import com.dalrera.android.services.common.api.data.SunConf;

import config.ConfigCallbacks;
import executor.AppExecutors;

public final class AppEnvironment {

    public final Context context;
    public final Resources resources;
    public final AppExecutors store;
    public final SunConf.Prod prodConfig;
    public final ConfigCallbacks callbacks;

    public AppEnvironment(Context context, Resources resources, AppExecutors store, SunConf.Prod prodConfig, ConfigCallbacks callbacks) {
        this.context = context;
        this.resources = resources;
        this.store = store;
        this.prodConfig = prodConfig;
        this.callbacks = callbacks;
    }

    /**
     * Only context has a getter; the other fields are read directly as public finals.
     */
    public final Context getContext() {
        return this.context;
    }

}
