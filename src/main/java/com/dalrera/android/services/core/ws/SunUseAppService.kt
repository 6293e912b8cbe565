/*
 * Retrofit GET that fetches use-app data, with the app, version and device ids sent as path
 * segments.
 */
package com.dalrera.android.services.core.ws

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

import okhttp3.ResponseBody

internal interface SunUseAppService {
    /**
     * Returns the raw OkHttp ResponseBody, which the caller must parse and close.
     */
    @GET("useapp/v1/{appId}/{versionName}/{deviceId}")
    suspend fun fetchUseApp(
        @Header("Authorization") basicAuth: String,
        @Path("appId") appId: String,
        @Path("versionName") versionName: String,
        @Path("deviceId") deviceId: String
    ): Response<ResponseBody>
}
