/*
 * Gson model with one serialized field, typeActe; equality and hashing go by that field only.
 */
package otp.model

import com.google.gson.annotations.SerializedName

class PersonalInfoOtpMediaRequest {
    @SerializedName("typeActe")
    private lateinit var typeActe: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonalInfoOtpMediaRequest) return false
        if (typeActe != other.typeActe) return false

        return true
    }

    override fun hashCode(): Int {
        // typeActe is lateinit, so reading it here before it is set throws
        // UninitializedPropertyAccessException.
        return typeActe.hashCode()
    }

    override fun toString(): String {
        return "GeneratePersonalInfoOTPMediaRequestWsModel(typeActe=$typeActe)"
    }
}
