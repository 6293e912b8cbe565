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
}
