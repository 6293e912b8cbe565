package otp.model

import b8.b_2

data class PersonalInfoOtpRequest(
    @b_2("typeActe") private val typeActe: String,
    @b_2("media") private val media: String?
) {
    /**
     * Overrides the data class toString; a missing media value prints as null.
     */
    override fun toString(): String {
        return "GeneratePersonalInfoOTPRequestWsModel(typeActe=$typeActe, media=$media)"
    }
}
