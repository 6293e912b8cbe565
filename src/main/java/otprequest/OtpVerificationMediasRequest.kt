package otprequest

import com.google.gson.annotations.SerializedName

/** The body of a request for the medias to which an OTP can be sent: the act that it is for, if any. */
data class OtpVerificationMediasRequest(@SerializedName("typeActe") val typeActe: String?) {
    companion object {
        /** No act named: the medias of the account. */
        @JvmField
        val DEFAULT = OtpVerificationMediasRequest(null)
    }
}
