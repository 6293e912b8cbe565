package com.dalrera.android.services.authent.ws.personal

import app.otp.model.GetOtpMediasResponseWsModel
import otp.model.PersonalInfoOtpMediaRequest
import otp.model.PersonalInfoOtpRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Retrofit fills {msisdn} from the msisdn argument and encodes it. The platform=smartphones query
 * is fixed in the path string and is sent on every call. These paths have no leading slash, so
 * they resolve under the base URL's own path. Because results are wrapped in Response, a non-2xx
 * status is returned rather than thrown; only network or parsing failures throw.
 */
internal interface PersonalInfoWebService {

    /**
     * Gets OTP medias.
     *
     * @param casToken CAS authentication token.
     * @param msisdn the current msisdn
     * @param body request body
     * @return The [GetOtpMediasResponseWsModel] wrapped by a [Response].
     */
    @POST("services-securite/otp/smartphones/2.0/medias/{msisdn}?platform=smartphones")
    suspend fun getMediasForOTPToUpdatePersonalInfo(@Header("casauthenticationtoken") casToken: String,
                                                    @Path("msisdn") msisdn:String,
                                                    @Body body: PersonalInfoOtpMediaRequest): Response<GetOtpMediasResponseWsModel>

    /**
     * Generate OTP to update personal info
     *
     * @param casToken CAS authentication token.
     * @param msisdn the current msisdn
     * @param body request body
     * @return The response body wrapped by a [Response].
     */
    @PUT("services-securite/otp/smartphones/2.0/envoi/{msisdn}?platform=smartphones")
    suspend fun generateOtpToUpdatePersonalInfo(@Header("casauthenticationtoken") casToken: String,
                                                @Path("msisdn") msisdn:String,
                                                @Body body: PersonalInfoOtpRequest): Response<Any>
}
