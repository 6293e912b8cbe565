package app.attest

/**
 * Configuration of the attestation service: the application id, the OS name and an optional
 * cloud project number.
 */
data class AttestServiceConfig(
    val cloudProjectNumber: Long?,
    val appId: String,
    val osName: String,
) {

    /**
     * Combines appId, then osName, then cloudProjectNumber with multiplier 31; a null project
     * number contributes 0.
     */
    override fun hashCode(): Int =
        (appId.hashCode() * 31 + osName.hashCode()) * 31 + (cloudProjectNumber?.hashCode() ?: 0)

    override fun toString(): String =
        "SFRAttestDataServiceConfig(appId=$appId, osName=$osName, cloudProjectNumber=$cloudProjectNumber)"
}
