package app.di

import app.referrer.AppCallback
import app.installreferrer.InstallReferrerHelper
import okhttp3.OkHttpClient

class InstallReferrerSource(private val okHttpClient: OkHttpClient) {

    /**
     * Throws IllegalStateException if AppCallback.instance is still null.
     */
    suspend fun getInstallReferrer(): Any? {
        val referrer = AppCallback.instance
            ?: throw IllegalStateException("DalreraInstallReferrer not initialized")
        return (referrer.helper as InstallReferrerHelper).getInstallReferrer()
    }
}
