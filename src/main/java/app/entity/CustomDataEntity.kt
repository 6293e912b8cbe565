/*
 * Holds one typed, non-null key/value pair of custom data.
 */
package app.entity

data class CustomDataEntity(
    val type: CustomDataType,
    val key: String,
    val value: String
)
