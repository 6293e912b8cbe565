package com.dalrera.android.services.common.ui.api

/** The hosts whose web content the services' UI may show. */
interface HttpAuthorizedHostProvider
