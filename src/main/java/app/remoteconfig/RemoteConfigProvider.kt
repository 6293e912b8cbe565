/*
 * Hands out the default FirebaseRemoteConfig instance from the SDK's getInstance on each call.
 */
package app.remoteconfig

import org.slf4j.LoggerFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object RemoteConfigProvider {

    private val logger = LoggerFactory.getLogger(RemoteConfigProvider::class.java)


    fun getRemoteConfig(): FirebaseRemoteConfig {

       return FirebaseRemoteConfig.getInstance()
    }


}
