/*
 * Stores a named configuration and turns it into the API Configuration type by copying each
 * entry's name, key and value in list order.
 */
package app.entity

import com.dalrera.android.services.common.api.data.Configuration

/**
 * A model to store the Configuration object
 */
internal data class ConfigurationModel(
    var name: String?,
    var entries: List<ConfigurationEntryModel>?
) {

    fun toConfiguration(): Configuration {
        // A null entry list stays null instead of becoming empty.
        return Configuration(
            name,
            entries?.map { Configuration.ConfigurationEntry(it.name, it.key, it.value) }
        )
    }

    override fun toString(): String = ""
}
