/*
 * Records a connector's active flag, timestamp, label and extra text, with a hand-written hash
 * over the same five fields that the generated equals compares.
 */
package app.entity

data class ConnectorStatus(
    val connectorIdentifier: String,
    var active: Boolean,
    var timestamp: Long,
    var label: String?,
    var extra: String?
) {

    // Hashes in stored field order: identifier, label, active, extra, timestamp
    override fun hashCode(): Int {
        var result = connectorIdentifier.hashCode()
        // A null label or extra adds 0.
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + active.hashCode()
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String = ""
}
