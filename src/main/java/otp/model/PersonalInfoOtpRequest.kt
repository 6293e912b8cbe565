/*
 * Gson request body with typeActe and a nullable media; data-class equality still compares both
 * fields.
 */
package otp.model

import com.google.gson.annotations.SerializedName

data class PersonalInfoOtpRequest(
    @SerializedName("typeActe") private val typeActe: String,
    @SerializedName("media") private val media: String?
) {
    override fun toString(): String {
        return "GeneratePersonalInfoOTPRequestWsModel(typeActe=$typeActe, media=$media)"
    }
}
