/*
 * Holds the environment and callback given at construction and exposes three lazy values: a
 * Retrofit client, the attest web service built from it and a host label, each computed once by
 * SunServiceProvider.
 */
package app.evnorex

import app.attest.AttestServiceConfig
import app.callback.AppCallback
import app.coroutine.CoroutineContextHolder
import app.di.LabelProvider
import app.env.AppEnvironment
import app.logging.LogProvider

class EvnoRexDependencies @JvmOverloads constructor(
    val settings: AppEnvironment,
    securityToken: LabelProvider,
    config: AttestServiceConfig,
    val callback: AppCallback
) {
    var instance: CoroutineContextHolder? = null
    companion object {
        val logger = LogProvider.getLogger(EvnoRexDependencies::class.java)
    }

    val retrofit = lazy(SunServiceProvider(this,0))
    val sunServices= lazy(SunServiceProvider(this,1))
    val host = lazy(SunServiceProvider(this,2))
}
