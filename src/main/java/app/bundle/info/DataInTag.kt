package app.bundle.info

/**
 * Données contenues dans un tag.
 *
 * @property bundleId id du bundle.
 * @property versionCode code de version.
 * @property checksum empreinte de vérification.
 */
data class DataInTag(
    val bundleId : String,
    val versionCode : Long,
    val checksum : String
)
