/*
 * Gson-filled holder for the createToken result; the setters are private, so its values come only
 * from deserialization.
 */
package com.dalrera.android.services.authent.ws.cas

import com.google.gson.annotations.SerializedName

class CreateToken {

    @SerializedName("message")
    var message: String? = null
        private set

    @SerializedName("code")
    var code: String? = null
        private set

    @SerializedName("token")
    var token: String? = null
        private set

    /**
     * Returns an empty string, so logging this object shows none of its fields, including the
     * token.
     */
    override fun toString(): String = ""

}
