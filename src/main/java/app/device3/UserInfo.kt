/*
 * Carries the optional operator name tied to a user.
 */
package app.device3

data class UserInfo(
    val operator: String?,
)
