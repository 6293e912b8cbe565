package app.attest2

import b8.b_2

data class AttestCreateRequestWsModel(
    @b_2("appId")
    private val appId: String? = null,
    @b_2("osName")
    private val osName: String? = null,
    @b_2("integrityToken")
    private val integrityToken: String? = null,
) {
    /**
     * Prints each field on its own line.
     */
    override fun toString(): String =
        "SfrAttestCreateRequestWsModel(\nappId=$appId, \nosName=$osName, \nintegrityToken=$integrityToken\n)"
}
