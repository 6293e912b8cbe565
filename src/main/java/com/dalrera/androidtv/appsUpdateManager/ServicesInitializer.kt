package com.dalrera.androidtv.appsUpdateManager

import android.content.Context
import app.di.AppComponents
import app.startup.ViewModelFactory
import executor.AppExecutors

/**
 * Builds the app's components once per process, on first use.
 */
object ServicesInitializer {
    @Volatile
    private var services: AppComponents? = null

    fun getServices(context: Context): AppComponents =
        services ?: synchronized(this) {
            services ?: AppComponents(context.applicationContext, AppExecutors()).also { services = it }
        }

    /**
     * The view-model factory of the app's screens, over the same components.
     */
    fun getCallback(context: Context): ViewModelFactory = ViewModelFactory(getServices(context))
}
