/*
 * Supplies fixed lists of host suffixes through HttpAuthorizedHostProvider, split by scheme and by
 * whether the hosts serve URLs or resources. Each HTTP list is a subset of the matching HTTPS
 * list, and the resource lists add the static host to the URL lists. Every getter returns the same
 * shared array instance each time, so a caller that changes an element changes later results.
 */
package com.dalrera.android.services.core.adapter.sfr

import androidx.annotation.Keep
import com.dalrera.android.services.common.ui.api.HttpAuthorizedHostProvider

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
class SFRAuthorizedHost : HttpAuthorizedHostProvider {

    companion object {

        private const val HOST_SFR = ".operator.example"
        private const val HOST_RED = ".budget-operator.example"
        private const val HOST_CDN = ".cdn.operator.example"
        private const val HOST_STATIC = ".static-operator.example"

        private val SFR_HTTPS_URL_HOSTS = arrayOf(
                HOST_SFR,
                HOST_RED,
                HOST_CDN
        )

        private val SFR_HTTP_URL_HOSTS = arrayOf(
                HOST_CDN
        )

        private val SFR_HTTPS_RESOURCE_HOSTS = arrayOf(
                HOST_SFR,
                HOST_RED,
                HOST_CDN,
                HOST_STATIC
        )

        private val SFR_HTTP_RESOURCE_HOSTS = arrayOf(
                HOST_CDN,
                HOST_STATIC
        )
    }

    override fun getHttpsUrlHosts(): Array<String> = SFR_HTTPS_URL_HOSTS

    override fun getHttpUrlHosts(): Array<String> = SFR_HTTP_URL_HOSTS

    override fun getHttpsResourceHosts(): Array<String> = SFR_HTTPS_RESOURCE_HOSTS

    override fun getHttpResourceHosts(): Array<String> = SFR_HTTP_RESOURCE_HOSTS
}
