/*
 * Holds one named key/value configuration entry whose value may be null.
 */
package app.entity

internal data class ConfigurationEntryModel(
    val name: String,
    val key: String,
    val value: String?
) {

    override fun toString(): String = ""
}
