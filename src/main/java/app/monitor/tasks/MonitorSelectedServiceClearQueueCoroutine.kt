package app.monitor.tasks

import app.analytics.AnalyticsTracker
import com.dalrera.androidtv.myapps.monitor.MonitorSelectedService
import com.dalrera.androidtv.myapps.monitor.MonitorSelectedService.Companion.refreshApps

/**
 * Reports the start of the install check, refreshes the apps and then empties the listeners.
 */
suspend fun MonitorSelectedService.clearMonitorSelectedServiceQueue() {
    (workManagerHelper.value as AnalyticsTracker).trackEvent(
        eventName = "monitor_service_app_to_install_start"
    )
    refreshApps()
    // Runs only after refreshApps returns, so listeners stay if it throws; other users must lock
    // the same object.
    synchronized(listeners) {
        listeners.clear()
    }
}
