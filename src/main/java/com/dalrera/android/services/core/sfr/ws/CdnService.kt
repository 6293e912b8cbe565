/*
 * Declares Retrofit calls that read JSON settings and images from a CDN, with every path rooted at
 * the package name. Settings calls return Gson-parsed models. The picture calls are marked
 * @Streaming, so the body is read as it downloads instead of being buffered first. Each call is a
 * suspend function that returns a Response, so callers must check the status and body themselves.
 */
package com.dalrera.android.services.core.sfr.ws

import androidx.annotation.RestrictTo
import com.dalrera.android.services.core.sfr.ws.model.ApplicationWsModel
import com.dalrera.android.services.core.sfr.ws.model.MoreInfoSettingsWsModel
import com.dalrera.android.services.core.sfr.ws.model.SplashSettingsWsModel
import com.dalrera.android.services.core.sfr.ws.model.TutorialSettingsDataWsModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming
import okhttp3.ResponseBody

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal interface CdnService {

    @GET("{packageName}/splash_v2/splash.json")
    suspend fun fetchSplashSettings(@Path("packageName") packageName: String): Response<SplashSettingsWsModel>

    /**
     * The {filename} segment is filled from the parameter named appName.
     */
    @GET("{packageName}/splash_v2/{splashVersion}/{language}/{size}/{filename}")
    @Streaming
    suspend fun fetchSplashPicture(@Path("packageName") packageName: String, @Path("splashVersion") splashVersion: Int, @Path("language") language: String, @Path("size") size: String, @Path("filename") appName: String): Response<ResponseBody>

    /**
     * Expects a JSON array for the given language and parses it into a list of ApplicationWsModel.
     */
    @GET("{packageName}/crossref/{language}/cross.json")
    suspend fun fetchApplicationData(@Path("packageName") packageName: String, @Path("language") language: String): Response<List<ApplicationWsModel>>

    @GET("{packageName}/moreinfo_v2/more_info.json")
    suspend fun fetchMoreInfoSettings(@Path("packageName") packageName: String): Response<MoreInfoSettingsWsModel>

    /**
     * versionMajor and versionMinor join into one segment with a dot, so 2 and 1 give
     * tutorial_v2/2.1/{language}/tutorial.json.
     */
    @GET("{packageName}/tutorial_v2/{versionMajor}.{versionMinor}/{language}/tutorial.json")
    suspend fun fetchTutorialSettings(
        @Path("packageName") packageName: String,
        @Path("language") language: String,
        @Path("versionMajor") versionMajor: Int,
        @Path("versionMinor") versionMinor: Int
    ): Response<TutorialSettingsDataWsModel>

    /**
     * Uses the same versioned path as the tutorial settings, with size and filename added;
     * {filename} is filled from appName.
     */
    @GET("{packageName}/tutorial_v2/{versionMajor}.{versionMinor}/{language}/{size}/{filename}")
    @Streaming
    suspend fun fetchTutorialPicture(
        @Path("packageName") packageName: String,
        @Path("language") language: String,
        @Path("versionMajor") versionMajor: Int,
        @Path("versionMinor") versionMinor: Int,
        @Path("size") size: String,
        @Path("filename") appName: String
    ): Response<ResponseBody>
}
