package com.dalrera.android.services.authent.ws.cas

import b8.b_2

/**
 * Setters are private, so outside code can only read these values.
 */
class CreateToken {

    @b_2("message")
    var message: String? = null
        private set

    @b_2("code")
    var code: String? = null
        private set

    @b_2("token")
    var token: String? = null
        private set

    /**
     * Returns an empty string, so logging this object prints none of its fields, the token
     * included.
     */
    override fun toString(): String = ""

}
