package com.dalrera.android.services.authent.ws.rescue

import otprequest.OtpVerificationMediasRequest
import app.otp.model.GetOtpMediasResponseWsModel
import rescuemodel.ModifyRescueEmailRequest
import rescuemodel.ModifyRescueMobileRequest
import rescuemodel.OtpVerificationRequest
import rescuemodel.ValidateOtpModificationRequest
import rescuemodel.ValidateOtpModificationRequestPlaceholder
import rescuemodel.ValidateOtpVerificationRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

internal interface RescueWebService {

    /**
     * Gets OTP medias for verification before modify rescue email.
     * @param casToken CAS authentication token.
     * @param apiConsumer calling API consumer id
     * @return The [GetOtpMediasResponseWsModel] wrapped by a [Response].
     */
    @POST("securite-compte-mid/email-de-secours/smartphones/1.0/otp-verification/medias")
    suspend fun getMediasForOTPVerificationBeforeModifyRescueEmail(@Header("casauthenticationtoken") casToken: String,
                                                                   @Query("idAppelant") apiConsumer:String,
                                                                   @Body requestBody: OtpVerificationMediasRequest): Response<GetOtpMediasResponseWsModel>

    /**
     * Gets OTP medias for verification before modify rescue mobile.
     * @param casToken CAS authentication token.
     * @param apiConsumer calling API consumer id
     * @return The [GetOtpMediasResponseWsModel] wrapped by a [Response].
     */
    @POST("securite-compte-mid/mobile-de-secours/smartphones/1.0/otp-verification/medias")
    suspend fun getMediasForOTPVerificationBeforeModifyRescueMobile(@Header("casauthenticationtoken") casToken: String,
                                                                    @Query("idAppelant") apiConsumer:String,
                                                                    @Body requestBody: OtpVerificationMediasRequest): Response<GetOtpMediasResponseWsModel>

    /**
     * Generate OTP To verify before modifying rescue email.
     * @param casToken CAS authentication token.
     * @param apiConsumer calling API consumer id
     * @param requestBody [OtpVerificationRequest]
     * @return The response body wrapped by a [Response].
     */
    @PUT("securite-compte-mid/email-de-secours/smartphones/1.0/otp-verification/generation")
    suspend fun generateOTPVerificationBeforeModifyRescueEmail(@Header("casauthenticationtoken") casToken: String,
                                                               @Query("idAppelant") apiConsumer:String,
                                                               @Body requestBody: OtpVerificationRequest): Response<Any>

    /**
     * Generate OTP To verify before modifying rescue mobile.
     * @param casToken CAS authentication token.
     * @param apiConsumer calling API consumer id
     * @param requestBody [OtpVerificationRequest]
     * @return The response body wrapped by a [Response].
     */
    @PUT("securite-compte-mid/mobile-de-secours/smartphones/1.0/otp-verification/generation")
    suspend fun generateOTPVerificationBeforeModifyRescueMobile(@Header("casauthenticationtoken") casToken: String,
                                                                @Query("idAppelant") apiConsumer:String,
                                                                @Body requestBody: OtpVerificationRequest): Response<Any>


    /**
     * Validate OTP verification before modifying rescue email.
     * @param casToken CAS authentication token.
     * @param apiConsumer calling API consumer id
     * @param requestBody [ValidateOtpVerificationRequest]
     * @return The response body wrapped by a [Response].
     */
    @PUT("/securite-compte-mid/email-de-secours/smartphones/1.0/otp-verification/validation")
    suspend fun validateOTPVerificationBeforeModifyRescueEmail(@Header("casauthenticationtoken") casToken: String,
                                                              @Query("idAppelant") apiConsumer:String,
                                                              @Body requestBody: ValidateOtpVerificationRequest): Response<Any>

    /**
     * Validate OTP verification before modifying rescue mobile.
     * @param casToken CAS authentication token.
     * @param apiConsumer calling API consumer id
     * @param requestBody [ValidateOtpVerificationRequest]
     * @return The response body wrapped by a [Response].
     */
    @PUT("/securite-compte-mid/mobile-de-secours/smartphones/1.0/otp-verification/validation")
    suspend fun validateOTPVerificationBeforeModifyRescueMobile(@Header("casauthenticationtoken") casToken: String,
                                                               @Query("idAppelant") apiConsumer:String,
                                                               @Body requestBody: ValidateOtpVerificationRequest): Response<Any>

    /**
     * Generate OTP to modify rescue email.
     * @param casToken CAS authentication token.
     * @param apiConsumer calling API consumer id
     * @param requestBody [ValidateOtpModificationRequestPlaceholder]
     * @return The response body wrapped by a [Response].
     */
    @PUT("/securite-compte-mid/email-de-secours/smartphones/1.0/otp-modification/generation")
    suspend fun generateOTPModificationToModifyRescueEmail(@Header("casauthenticationtoken") casToken: String,
                                                          @Query("idAppelant") apiConsumer:String,
                                                          @Body requestBody: ValidateOtpModificationRequestPlaceholder): Response<Any>

    /**
     * Generate OTP to modify rescue mobile.
     * @param casToken CAS authentication token.
     * @param apiConsumer calling API consumer id
     * @param requestBody [ValidateOtpModificationRequestPlaceholder]
     * @return The response body wrapped by a [Response].
     */
    @PUT("/securite-compte-mid/mobile-de-secours/smartphones/1.0/otp-modification/generation")
    suspend fun generateOTPModificationToModifyRescueMobile(@Header("casauthenticationtoken") casToken: String,
                                                           @Query("idAppelant") apiConsumer:String,
                                                           @Body requestBody: ValidateOtpModificationRequestPlaceholder): Response<Any>

    /**
     * Validate OTP before modifying rescue email.
     * @param casToken CAS authentication token.
     * @param apiConsumer calling API consumer id
     * @param requestBody [ValidateOtpModificationRequest]
     * @return The response body wrapped by a [Response].
     */
    @PUT("/securite-compte-mid/email-de-secours/smartphones/1.0/otp-modification/validation")
    suspend fun validateOTPModificationToModifyRescueEmail(@Header("casauthenticationtoken") casToken: String,
                                                          @Query("idAppelant") apiConsumer:String,
                                                          @Body requestBody: ValidateOtpModificationRequest
    ): Response<Any>

    /**
     * Validate OTP before modifying rescue mobile.
     * @param casToken CAS authentication token.
     * @param apiConsumer calling API consumer id
     * @param requestBody [ValidateOtpModificationRequest]
     * @return The response body wrapped by a [Response].
     */
    @PUT("/securite-compte-mid/mobile-de-secours/smartphones/1.0/otp-modification/validation")
    suspend fun validateOTPModificationToModifyRescueMobile(@Header("casauthenticationtoken") casToken: String,
                                                           @Query("idAppelant") apiConsumer:String,
                                                           @Body requestBody: ValidateOtpModificationRequest
    ): Response<Any>

    /**
     * Modify the rescue email.
     * @param casToken CAS authentication token.
     * @param apiConsumer calling API consumer id
     * @param requestBody [ModifyRescueEmailRequest]
     * @return The [ResponseBody] wrapped by a [Response].
     */
    @PUT("/securite-compte-mid/email-de-secours/smartphones/1.0/modification")
    suspend fun modifyRescueEmail(@Header("casauthenticationtoken") casToken: String,
                                 @Query("idAppelant") apiConsumer:String,
                                 @Body requestBody: ModifyRescueEmailRequest): Response<ResponseBody>

    /**
     * Modify the rescue mobile.
     * @param casToken CAS authentication token.
     * @param apiConsumer calling API consumer id
     * @param requestBody [ModifyRescueMobileRequest]
     * @return The [ResponseBody] wrapped by a [Response].
     */
    @PUT("/securite-compte-mid/mobile-de-secours/smartphones/1.0/modification")
    suspend fun modifyRescueMobile(@Header("casauthenticationtoken") casToken: String,
                                  @Query("idAppelant") apiConsumer:String,
                                  @Body requestBody: ModifyRescueMobileRequest): Response<ResponseBody>
}
