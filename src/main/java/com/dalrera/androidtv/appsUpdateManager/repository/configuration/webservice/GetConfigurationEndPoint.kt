/*
 * Retrofit endpoint that fetches the configuration from a path the caller gives, inserted
 * unencoded so slashes stay, and returns the raw Response so callers can check the HTTP status.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.configuration.webservice

import com.dalrera.androidtv.appsUpdateManager.repository.configuration.webservice.model.ConfigWsModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface GetConfigurationEndPoint {

    @GET("{fullPath}")
    suspend fun getConfiguration(@Path("fullPath", encoded = true) fullPath: String): Response<ConfigWsModel>

}
