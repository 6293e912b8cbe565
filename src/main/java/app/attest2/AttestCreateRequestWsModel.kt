/*
 * Holds an app id, OS name and integrity token under the JSON names Gson uses, and its toString
 * prints every field on its own line.
 */
package app.attest2

import com.google.gson.annotations.SerializedName

data class AttestCreateRequestWsModel(
    @SerializedName("appId")
    private val appId: String? = null,
    @SerializedName("osName")
    private val osName: String? = null,
    @SerializedName("integrityToken")
    private val integrityToken: String? = null,
) {
    override fun toString(): String =
        "SfrAttestCreateRequestWsModel(\nappId=$appId, \nosName=$osName, \nintegrityToken=$integrityToken\n)"
}
