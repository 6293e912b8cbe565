package com.dalrera.androidtv.appsUpdateManager

import android.content.Context
import app.di.AppComponents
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
}
