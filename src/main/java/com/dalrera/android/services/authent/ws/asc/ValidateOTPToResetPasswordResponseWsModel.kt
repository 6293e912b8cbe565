package com.dalrera.android.services.authent.ws.asc

import b8.b_2

/**
 * The inner reply type is the same one used by the change-password OTP flow.
 */
internal data class ValidateOTPToResetPasswordResponseWsModel(
    @b_2("reponse") val response: ValidateOTPToChangePasswordInternalResponseWsModel? = null
)
