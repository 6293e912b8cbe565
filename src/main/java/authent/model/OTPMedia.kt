/*
 * Holds one OTP delivery medium, and every field may be null.
 */
package authent.model

data class OTPMedia(
    val type: String?,
    val notification: String?,
    val media: String?,
    val libelle: String?,
    val adresse: String?
)
