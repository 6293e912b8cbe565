package com.dalrera.androidtv.appsUpdateManager.app.worker

import androidx.work.ListenableWorker
import app.di.AppComponents
import com.dalrera.androidtv.appsUpdateManager.ServicesInitializer

/**
 * A dependency of a worker, read from the app's components on first use.
 */
internal fun <T> ListenableWorker.required(select: AppComponents.() -> T): Lazy<T> =
    lazy { ServicesInitializer.getServices(applicationContext).select() }
