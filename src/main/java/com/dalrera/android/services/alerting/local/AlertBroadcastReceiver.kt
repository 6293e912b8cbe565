/*
 * On each broadcast, scans the app's own package for services whose label resource is the alerting
 * alert label, and hands the received intent to the last matching service class that loads,
 * through AlertJobService.enqueue. If the package lookup fails, no service matches, or the class
 * cannot be loaded, nothing is enqueued and only a debug line is logged; other enqueue failures
 * are logged as errors.
 */
package com.dalrera.android.services.alerting.local

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.dalrera.androidtv.myapps.R
import org.slf4j.LoggerFactory
import com.dalrera.android.services.alerting.service.AlertJobService

/**
 * Intercept broadcast and resolve the alert service declared by the application
 */
class AlertBroadcastReceiver : BroadcastReceiver() {

    companion object {
        private val LOGGER = LoggerFactory.getLogger(AlertBroadcastReceiver::class.java)
    }

    override fun onReceive(context: Context, intent: Intent) {

        // look for the service labelled as alert service, the last match wins
        val alertIntent = try {
            val packageManager = context.packageManager
            val packageInfo =
                packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SERVICES
                )
            var serviceIntent: Intent? = null
            val services = packageInfo.services
            if (services != null) {
                // The try wraps the whole loop, so a ClassNotFoundException ends the scan: later
                // matches go unchecked and the intent from an earlier match is kept.
                try {
                    for (serviceInfo in services) {
                        if (serviceInfo.labelRes == R.string.alerting_alert_label) {
                            // Each match overwrites the previous one, so with services A then B
                            // both labelled, B is used.
                            serviceIntent = Intent(context, Class.forName(serviceInfo.name))
                        }
                    }
                } catch (e: ClassNotFoundException) {
                    // keep the service found so far
                }
            }
            serviceIntent
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        val component = alertIntent?.component
        val classNameService = component?.className

        // Null when the lookup failed or no service matched.
        if (classNameService != null) {
            try {
                // The broadcast intent is forwarded as is, with its action and extras, under
                // AlertJobService.JOB_ID.
                AlertJobService.enqueue(context, Class.forName(classNameService), intent)
            } catch (e: ClassNotFoundException) {
                // service class missing, fall back below
            } catch (e: Throwable) {
                LOGGER.error("Unable to enqueue alert broadcast {} for service {}", intent.action, classNameService, e)
                return
            }

        }
        // Also reached when nothing was enqueued, logging a null class name.
        try {
            LOGGER.debug("Alert broadcast {} for service {}", intent.action, classNameService)
        } catch (e: Throwable) {
            // failures are ignored
        }
    }

}
