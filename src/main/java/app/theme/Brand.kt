package app.theme

/**
 * The operator brands the screens can wear, chosen by the caller's `operator` value (the brand's name in
 * lower case).
 */
enum class Brand {
    RED,
    OMT,
    SRR,
    CORIOLIS,
    CORD,
    PRIXTEL,
    SFR,
    OTT;

    val operator: String = name.lowercase()
}
