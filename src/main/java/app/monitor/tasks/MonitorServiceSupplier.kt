package app.monitor.tasks

import com.dalrera.androidtv.myapps.monitor.MonitorService
import app.di.AppComponents
import app.firestore.UnreachableHelper

/**
 * Lazy initializers of the monitor service, chosen by index.
 */
class MonitorServiceSupplier(
    val service: MonitorService,
    val index: Int
) : () -> Any? {
    override fun invoke(): Any? {

        // Any index outside 0..3, negative ones included, gives updateConfig.
        val result = when (index) {
            0 -> {
                UnreachableHelper.getInstance(service.applicationContext)
            }
            // Indices 1 and up cast selectedAppsRepository.value to AppComponents and throw
            // ClassCastException if it is anything else.
            1 -> {
                (service.selectedAppsRepository.value as AppComponents).installerComponent
            }
            2 -> {
                (service.selectedAppsRepository.value as AppComponents).packageLookup
            }
            3 -> {
                (service.selectedAppsRepository.value as AppComponents).uploadStore
            }
            else -> {
                (service.selectedAppsRepository.value as AppComponents).updateConfig
            }
        }

        return result
    }
}
