/*
 * Groups the environment settings, the install-referrer callback, the token labels and the event
 * service. It also holds two lazies that build, on first access, the Retrofit instance (kind 0)
 * and the SunUseAppService (kind 1).
 */
package app.remote

import app.di.InstallReferrerSource
import app.di.LabelProvider
import app.env.AppEnvironment
import kotlinx.coroutines.Dispatchers
import org.slf4j.LoggerFactory
import service.CoreServiceFactory
import kotlin.coroutines.CoroutineContext

internal class SunContext(
    val settings: AppEnvironment,
    val callback: InstallReferrerSource,
    val securityToken: LabelProvider,
    val eventDataService: CoreServiceFactory
) {

    val dispatcher: CoroutineContext = Dispatchers.IO
    val retrofitLazy: Lazy<*> = lazy(UseAppServiceProvider(this, 0))
    /**
     * Building the service reads retrofitLazy, so requesting it builds Retrofit first if needed.
     */
    val sunServiceLazy = lazy(UseAppServiceProvider(this, 1))

    private companion object {
        // Retrieve own's logger
        private val logger = LoggerFactory.getLogger(SunContext::class.java)
    }
}
