/*
 * Pairs the web service base URI with the configuration request path.
 */
package app.configuration3

import java.net.URI

data class ConfigurationWsConfig(
    val baseUri: URI,
    val getConfigurationRequestPath: String
)
