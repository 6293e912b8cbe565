/*
 * Gson model that maps the JSON key "acte" to a nullable OtpCertificateWsModel named certificate.
 */
package com.dalrera.android.services.authent.ws.asc

import com.google.gson.annotations.SerializedName
import app.otp.model.OtpCertificateWsModel

internal data class ValidateOTPToChangePasswordInternalResponseWsModel(
    @SerializedName("acte")
    val certificate: OtpCertificateWsModel? = null
)
