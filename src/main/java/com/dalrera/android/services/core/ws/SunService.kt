/*
 * Declares the backend calls for app init, app update, tag reporting, push-token sync,
 * configuration fetch, launch reporting and customer info. Each method is a suspend call that
 * returns a Retrofit Response, so an HTTP error code arrives as a result to inspect rather than as
 * a thrown exception. Every call sends an Authorization header, and the v2 calls also send OS and
 * app-id headers.
 */
package com.dalrera.android.services.core.ws

import com.dalrera.android.services.core.ws.model.AppLaunchV2RequestWsModel
import com.dalrera.android.services.core.ws.model.CustomerInfoV2RequestWsModel
import com.dalrera.android.services.core.ws.model.FetchConfV2RequestWsModel
import com.dalrera.android.services.core.ws.model.FetchConfV2WsModel
import com.dalrera.android.services.core.ws.model.InitAppRequestWsModel
import com.dalrera.android.services.core.ws.model.InitAppWsModel
import com.dalrera.android.services.core.ws.model.PushInfoV2RequestWsModel
import com.dalrera.android.services.core.ws.model.RTTagsWsModel
import com.dalrera.android.services.core.ws.model.ReportUsageWsModel
import com.dalrera.android.services.core.ws.model.UpdateAppRequestWsModel
import com.dalrera.android.services.core.ws.model.UpdateAppWsModel

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

internal interface SunService {

    @POST("initapp/v1")
    suspend fun fetchInitApp(
        @Header("Authorization") basicAuth: String,
        @Body body: InitAppRequestWsModel
    ): Response<InitAppWsModel>

    @POST("updateapp/v1")
    suspend fun fetchUpdateApp(
        @Header("Authorization") basicAuth: String,
        @Body body: UpdateAppRequestWsModel
    ): Response<UpdateAppWsModel>

    /**
     * Uses the header names sun-appId and sun-deviceId, spelled differently from the sun-app-id
     * sent by the v2 calls, and is the only call here that sends a device id header.
     */
    @POST("rt/v1/reporttags")
    suspend fun reportTags(
        @Header("Authorization") basicAuth: String,
        @Header("sun-os") os: String,
        @Header("sun-appId") appId: String,
        @Header("sun-deviceId") deviceId: String,
        @Body request: RTTagsWsModel
    ): Response<ReportUsageWsModel>

    /**
     * The leading slash makes Retrofit resolve this path against the host root and drop any path
     * in the base URL, while paths without the slash stay under that base path.
     */
    @POST("/core/sync/v2/push-info")
    suspend fun pushInfoV2(
        @Header("Authorization") basicAuth: String,
        @Header("sun-os") os: String,
        @Header("sun-app-id") appId: String,
        @Body body: PushInfoV2RequestWsModel
    ): Response<Unit>

    /**
     * Retrofit URL-encodes the push token before putting it in the path, so a token with reserved
     * characters still forms one path segment.
     */
    @DELETE("/core/sync/v2/push-info/{pushToken}")
    suspend fun deletePushInfoV2(
        @Header("Authorization") basicAuth: String,
        @Header("sun-os") os: String,
        @Header("sun-app-id") appId: String,
        @Path("pushToken") pushToken: String
    ): Response<Unit>

    @POST("/core/init/v2/fetch-conf")
    suspend fun fetchConfV2(
        @Header("Authorization") basicAuth: String,
        @Header("sun-os") os: String,
        @Header("sun-app-id") appId: String,
        @Body body: FetchConfV2RequestWsModel
    ): Response<FetchConfV2WsModel>

    /**
     * The Unit body means only the status code tells the caller whether the launch report was
     * accepted.
     */
    @POST("core/init/v2/app-launch")
    suspend fun appLaunchV2(
        @Header("Authorization") basicAuth: String,
        @Header("sun-os") os: String,
        @Header("sun-app-id") appId: String,
        @Body body: AppLaunchV2RequestWsModel
    ): Response<Unit>

    @POST("core/sync/v2/customer-info")
    suspend fun customerInfoV2(
        @Header("Authorization") basicAuth: String,
        @Header("sun-os") os: String,
        @Header("sun-app-id") appId: String,
        @Body body: CustomerInfoV2RequestWsModel
    ): Response<Unit>
}
