package com.dalrera.android.services.authent.ws.asc

import com.google.gson.annotations.SerializedName as FieldName

/**
 * Certificate part of the request sent to ASC to generate an OTP to reset the password
 *
 * @param profilClient client profile
 * @param media media used for the notification
 */
internal data class GenerateOTPCertificateToResetPasswordWsModel(
        @FieldName("profilClient")
        val profilClient: String = "",
        @FieldName("media")
        val media: String? = null
)
