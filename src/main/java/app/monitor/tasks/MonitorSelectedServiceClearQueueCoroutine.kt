package app.monitor.tasks

import analytics.AnalyticsHelper
import com.dalrera.androidtv.myapps.monitor.MonitorSelectedService

/**
 * Reports the start of the install check, refreshes the apps and then empties the listeners.
 */
suspend fun MonitorSelectedService.clearMonitorSelectedServiceQueue() {
    AnalyticsHelper.trackEvent(
        analyticsSink = workManagerHelper.value,
        eventName = "monitor_service_app_to_install_start"
    )
    refreshApps()
    // Runs only after refreshApps returns, so listeners stay if it throws; other users must lock
    // the same object.
    synchronized(listeners) {
        listeners.clear()
    }
}
