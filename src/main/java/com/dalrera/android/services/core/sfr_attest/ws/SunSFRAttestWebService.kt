/*
 * Declares the Retrofit endpoint that posts an attestation request, sent with authorization, OS
 * and app-id headers.
 */
package com.dalrera.android.services.core.sfr_attest.ws

import app.attest2.AttestCreateRequestWsModel

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface SunSFRAttestWebService {

    /**
     * Returns Response<Any>, so callers see the status but no typed body.
     */
    @POST("core/sfr-attest/v2/google")
    suspend fun createSfrAttest(
        @Header("Authorization") basicAuth: String,
        @Header("sun-os") os: String,
        @Header("sun-app-id") appId: String,
        @Body requestBody: AttestCreateRequestWsModel
    ): Response<Any>
}
