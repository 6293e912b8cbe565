/*
 * Pairs optional init timestamps with an optional record state.
 */
package app.entity

data class ServiceRecord(
    val config: InitAppTimestamps?,
    val status: RecordState?
) {
    /**
     * Outside the constructor, so equals and copy ignore it.
     */
    val revision: Int = 0

    override fun toString(): String = ""
}
