/*
 * Holds the inner part of an ASC OTP reply, read from the JSON keys "notification" and "acte";
 * each field is null when its key is absent.
 */
package com.dalrera.android.services.authent.ws.asc

import app.otp.model.OtpCertificateWsModel
import app.otp.model.OtpNotificationWsModel
import com.google.gson.annotations.SerializedName as FieldName

internal data class GenerateOTPToChangePasswordInternalResponseWsModel(
        @FieldName("notification")
        val notification: OtpNotificationWsModel? = null,
        @FieldName("acte")
        val certificate: OtpCertificateWsModel? = null
)
