package com.dalrera.android.services.common.api.data

/**
 * A named group of configuration entries, as the services core stores and serves it.
 */
data class Configuration(
    val name: String?,
    val entries: List<ConfigurationEntry>?
) {
    data class ConfigurationEntry(val name: String, val key: String, val value: String?)
}
