/*
 * Holds a status action, optional message and detail, and a numeric code.
 */
package app.entity

import com.dalrera.android.services.common.api.data.StatusAction

data class StatusEntity(
    val action: StatusAction,
    val message: String?,
    val detail: String?,
    val code: Int
) {

    override fun toString(): String = ""
}
