/*
 * Holds the base URI and a request path for the updates web service.
 */
package app.update

import java.net.URI

data class UpdatesWsConfig(val baseUri: URI, val getUpdatesRequestPath: String)
