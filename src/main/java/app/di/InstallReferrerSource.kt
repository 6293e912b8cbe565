package app.di

import app.referrer.AppCallback
import app.installreferrer.InstallReferrerHelper
import com.dalrera.android.services.common.api.data.InstallReferrer
import okhttp3.OkHttpClient

class InstallReferrerSource(val okHttpClient: OkHttpClient) {

    /**
     * Throws IllegalStateException if AppCallback.instance is still null.
     */
    suspend fun getInstallReferrer(): InstallReferrer? {
        val referrer = AppCallback.instance
            ?: throw IllegalStateException("DalreraInstallReferrer not initialized")
        return referrer.helper.getInstallReferrer()
    }

    /**
     * The app runs on the operator's Android TV boxes, which are not the gproxy platform: the
     * customer info goes out only when the consents changed.
     */
    fun isGproxyPlatform(): Boolean = false
}
