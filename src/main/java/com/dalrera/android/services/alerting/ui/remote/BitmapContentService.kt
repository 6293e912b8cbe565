/*
 * Retrofit endpoint that downloads a raw response body from whatever URL the caller passes in.
 */
package com.dalrera.android.services.alerting.ui.remote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import okhttp3.ResponseBody

internal interface BitmapContentService {
    @GET
    suspend fun fetchBitmap(@Url url: String): Response<ResponseBody>
}
