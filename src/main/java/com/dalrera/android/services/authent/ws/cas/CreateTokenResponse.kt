package com.dalrera.android.services.authent.ws.cas

import b8.b_2

/**
 * The nested object may be null when the reply lacks it.
 */
class CreateTokenResponse {

    @b_2("createToken")
    var createToken: CreateToken? = null
        private set

}
