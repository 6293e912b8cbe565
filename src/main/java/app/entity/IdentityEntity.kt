package app.entity

/**
 * A row of the `identity` table.
 */
data class IdentityEntity(
    val category: Int,
    val type: Int,
    val userId: String,
    val isNetworkAuthenticated: Boolean,
    val userProfile: String?
)
