/*
 * Wraps a parse failure together with an optional request id taken from a blocking page.
 */
package com.dalrera.android.services.authent.ws.cas

data class F5Exception(val requestId: String?, val exception: Exception) : Exception(exception)
