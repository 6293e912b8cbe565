/*
 * Holds an OTP notification's media, notification and address as a BaseModel.
 */
package authent.model

import app.common.BaseModel

data class OTPNotification(val media: String?, val notification: String?, val address: String?) : BaseModel()
