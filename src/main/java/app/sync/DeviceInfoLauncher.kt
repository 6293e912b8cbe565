package app.sync

import app.remote.UseAppRegistrar
import com.dalrera.android.services.core.internal.data.Device
import kotlinx.coroutines.withContext

/**
 * Launch background work to update the registration at the service
 */
class DeviceInfoLauncher(private val context: DalreraServiceContext) {

    suspend fun run() {
        // Everything below runs on the IO dispatcher, including the first build of the lazy
        // factory and both source invocations.
        withContext(context.dispatcherIO) {
            val remote = context.lazyDeviceInfo.value
            val userLocalStore = context.primarySource.invoke() as DeviceInfoProvider

            val device = Device().apply {
                id = userLocalStore.collectDevice(true).id
            }

            // Create registration
            val settings = context.secondarySource.invoke() as ApplicationInfoProvider
            val registration = settings.createApplication()

            // The registrar call moves again onto the factory's own dispatcher.
            withContext(remote.dispatcher) {
                UseAppRegistrar(
                    application = registration,
                    device = device,
                    owner = remote
                ).register()
            }
        }
    }
}
