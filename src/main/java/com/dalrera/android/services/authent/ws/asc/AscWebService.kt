/*
 * Retrofit interface for the account-security endpoints: password rules, password change,
 * OTP-based and media-based password reset, and login verification. Every call is a suspend
 * function returning a Retrofit Response, so a non-2xx status does not throw; callers must check
 * isSuccessful and read the error body, which the error models above can parse. Each endpoint
 * sends apiConsumer as the idAppelant query parameter. Authentication uses the Authorization
 * header, the casauthenticationtoken header, or both. Every OTP reset endpoint uses version 3.0
 * and takes the login as a path segment.
 */
package com.dalrera.android.services.authent.ws.asc

import otprequest.OtpVerificationMediasRequest
import app.otp.model.GetOtpMediasResponseWsModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths with a leading slash replace any path in the base URL and resolve from the host root,
 * while getPasswordRulesV2, changePasswordV2 and changePassword have none and resolve relative to
 * the base URL's path. The two kinds therefore reach different places if the base URL has a path.
 * Endpoints returning Response<Unit> report success only through the status code. Kotlin callers
 * may omit the body of getMediasForOTPToResetPassword to send
 * OtpVerificationMediasRequest.DEFAULT. In verifyLogin, a null apiConsumer leaves idAppelant out
 * of the query.
 */
internal interface AscWebService {
    companion object {
        /**
         * Retrofit sends the basicAuth argument as given, so callers must include any scheme
         * prefix themselves. Only the two change-password calls omit this header.
         */
        private const val BASIC_AUTH = "Authorization"
        /**
         * Carries the CAS token. getPasswordRulesV2 sends it alongside Authorization, while
         * changePassword and changePasswordV2 send it alone.
         */
        private const val HEADER_CAS = "casauthenticationtoken"
    }

    /**
     * get medias for OTP
     */
    @POST("/securite-compte-mid/mot-de-passe/smartphones/3.0/otp-reinitialisation/medias/{login}")
    suspend fun getMediasForOTPToResetPassword(
        @Header(BASIC_AUTH) basicAuth: String,
        @Path("login") login: String,
        @Query("idAppelant") apiConsumer: String,
        @Body request: OtpVerificationMediasRequest = OtpVerificationMediasRequest.DEFAULT
    ): Response<GetOtpMediasResponseWsModel>

    /**
     * get password rules
     */
    @GET("/securite-compte-mid/mot-de-passe/smartphones/2.5/regles")
    suspend fun getPasswordRules(
        @Header(BASIC_AUTH) basicAuth: String,
        @Query("idAppelant") apiConsumer: String
    ): Response<GetPasswordRulesResponseWsModel>

    /**
     * get password rules V2
     */
    @GET("securite-compte-mid/mot-de-passe/web/2.0/regles")
    suspend fun getPasswordRulesV2(
        @Header(BASIC_AUTH) basicAuth: String,
        @Header(HEADER_CAS) casToken: String,
        @Query("idAppelant") apiConsumer: String
    ): Response<PasswordRulesV2ResponseWsModel>

    /**
     * change password V2
     */
    @PUT("securite-compte-mid/mot-de-passe/smartphones/2.0/modification")
    suspend fun changePasswordV2(
        @Header(HEADER_CAS) casToken: String,
        @Query("idAppelant") apiConsumer: String,
        @Body request: ChangePasswordRequestWsModel
    ): Response<Unit>

    /**
     * change password
     */
    @PUT("securite-compte-mid/mot-de-passe/smartphones/2.5/modification")
    suspend fun changePassword(
        @Header(HEADER_CAS) casToken: String,
        @Query("idAppelant") apiConsumer: String,
        @Body request: ChangePasswordRequestWsModel
    ): Response<Unit>

    /**
     * generate OTP to reset password
     */
    @PUT("/securite-compte-mid/mot-de-passe/smartphones/3.0/otp-reinitialisation/generation/{login}")
    suspend fun generateOTPToResetPassword(
        @Header(BASIC_AUTH) basicAuth: String,
        @Path("login") login: String,
        @Query("idAppelant") apiConsumer: String,
        @Body request: GenerateOTPToResetPasswordRequestWsModel
    ): Response<GenerateOTPToResetPasswordResponseWsModel>

    /**
     * validate OTP to reset password
     */
    @PUT("/securite-compte-mid/mot-de-passe/smartphones/3.0/otp-reinitialisation/validation/{login}")
    suspend fun validateOtpToResetPassword(
        @Header(BASIC_AUTH) basicAuth: String,
        @Path("login") login: String,
        @Query("idAppelant") apiConsumer: String,
        @Body request: ValidateOTPToResetPasswordRequestWsModel
    ):
        Response<ValidateOTPToResetPasswordResponseWsModel>

    /**
     * reset password
     */
    @PUT("/securite-compte-mid/mot-de-passe/smartphones/3.0/reinitialisation/{login}")
    suspend fun resetPassword(
        @Header(BASIC_AUTH) basicAuth: String,
        @Path("login") login: String,
        @Query("idAppelant") apiConsumer: String,
        @Body request: ResetPasswordRequestWsModel
    ): Response<Unit>

    /**
     * reset password V2
     */
    @PUT("/securite-compte-mid/mot-de-passe/smartphones/2.0/reinitialisation")
    suspend fun resetPasswordV2(
        @Header(BASIC_AUTH) basicAuth: String,
        @Query("idAppelant") apiConsumer: String,
        @Body resetPasswordRequest: ResetPasswordV2RequestWsModel
    ): Response<Unit>

    /**
     * get medias to reset password V2
     */
    @GET("/securite-compte-mid/mot-de-passe/smartphones/2.0/medias/{login}")
    suspend fun getMediaForResetPasswordV2(
        @Header(BASIC_AUTH) basicAuth: String,
        @Path("login") login: String,
        @Query("idAppelant") apiConsumer: String
    ): Response<AscMediaForResetPasswordV2ResponseWsModel>

    /**
     * verify login
     */
    @GET("/securite-compte-mid/login/smartphones/2.0/verification/{login}")
    suspend fun verifyLogin(
        @Header(BASIC_AUTH) basicAuth: String,
        @Path("login") login: String,
        @Query("idAppelant") apiConsumer: String?
    ): Response<VerifyLoginResponseWsModel>
}
