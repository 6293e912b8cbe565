/*
 * Retrofit endpoint that fetches a list of UpdateWsModel from a path the caller supplies.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.update.webservice

import com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.UpdateWsModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface GetUpdatesEndPoint {
    /**
     * encoded = true keeps slashes in fullPath unescaped, so a path of several segments works.
     */
    @GET("{fullPath}")
    suspend fun getUpdates(
        @Path(value = "fullPath", encoded = true) fullPath: String
    ): Response<List<UpdateWsModel>>
}
