/*
 * Gson request body that carries media, act type and client profile under their JSON keys; only
 * media may be null.
 */
package app.otp.request2

data class GenerateTransformationOTPRequestWsModel(
    @com.google.gson.annotations.SerializedName( "media" ) private val media : String?,
    @com.google.gson.annotations.SerializedName( "typeActe" ) private val act : String,
    @com.google.gson.annotations.SerializedName( "profilClient" ) private val clientProfile : String
)
