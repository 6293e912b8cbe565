/*
 * Maps a fixed index to one object read from a MonitorService, exposed as a no-argument function
 * returning Any?. Index 0 calls ServicesInitializer with the application context; others cast
 * selectedAppsRepository.value to AppComponents and read one property's value.
 */
package app.monitor.tasks

import com.dalrera.androidtv.myapps.monitor.MonitorService
import app.di.AppComponents
import com.dalrera.androidtv.appsUpdateManager.ServicesInitializer

/**
 * Lazy initializers of the monitor service, chosen by index.
 */
class MonitorServiceSupplier(
    val service: MonitorService,
    val index: Int
) : () -> Any? {
    /**
     * Nothing is cached; a repository value that is not AppComponents makes the cast throw
     * ClassCastException.
     */
    override fun invoke(): Any? {

        // Any index outside 0..3, negative ones included, gives connectivityRepository.
        val result = when (index) {
            0 -> {
                ServicesInitializer.getServices(service.applicationContext)
            }
            1 -> {
                (service.selectedAppsRepository.value as AppComponents).configManager.value
            }
            2 -> {
                (service.selectedAppsRepository.value as AppComponents).packageLookup.value
            }
            3 -> {
                (service.selectedAppsRepository.value as AppComponents).updatesRepository.value
            }
            else -> {
                (service.selectedAppsRepository.value as AppComponents).connectivityRepository.value
            }
        }

        return result
    }
}
