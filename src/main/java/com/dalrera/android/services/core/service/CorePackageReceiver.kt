/*
 * Reacts only to the app's own package being replaced, by fetching the recording provider from the
 * shared injector and calling its send method; every other broadcast action is ignored.
 */
package com.dalrera.android.services.core.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.fetch.RecordingProvider
import service.CoreDataServiceInjector
import org.slf4j.LoggerFactory

internal class CorePackageReceiver: BroadcastReceiver() {

    companion object {
        private val LOGGER = LoggerFactory.getLogger(CorePackageReceiver::class.java)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            (CoreDataServiceInjector.holder.getInstance().recordingProvider.value as RecordingProvider).send()
        }
    }
}
