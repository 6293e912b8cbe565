/*
 * Turns a string into an Action by exact enum constant name; unknown names make valueOf throw
 * IllegalArgumentException.
 */
package app.update.json

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action

object ActionConverter {

    init {
        org.slf4j.LoggerFactory.getLogger(ActionConverter::class.java)
    }

    @JvmStatic
    fun fromString(value: String): Action {
        return Action.valueOf(value)
    }
}
