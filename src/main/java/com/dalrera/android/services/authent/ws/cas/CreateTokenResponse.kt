/*
 * Outer CAS token response; Gson fills createToken from the JSON key of the same name.
 */
package com.dalrera.android.services.authent.ws.cas

import com.google.gson.annotations.SerializedName

class CreateTokenResponse {

    @SerializedName("createToken")
    var createToken: CreateToken? = null
        private set

}
