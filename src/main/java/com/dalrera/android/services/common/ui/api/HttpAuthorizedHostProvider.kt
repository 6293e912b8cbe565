package com.dalrera.android.services.common.ui.api

/** The hosts whose web content (pages, and the resources that they load) the services' UI may show, over HTTPS or HTTP. */
interface HttpAuthorizedHostProvider {
    fun getHttpsUrlHosts(): Array<String>

    fun getHttpUrlHosts(): Array<String>

    fun getHttpsResourceHosts(): Array<String>

    fun getHttpResourceHosts(): Array<String>
}
