package app.entity

/**
 * The kind of a custom data value, stored by name; a name no longer known reads back as CUSTOM_DATA_UNKNOWN.
 */
enum class CustomDataType {
    CUSTOM_DATA_STRING,
    CUSTOM_DATA_DOUBLE,
    CUSTOM_DATA_UNKNOWN
}
