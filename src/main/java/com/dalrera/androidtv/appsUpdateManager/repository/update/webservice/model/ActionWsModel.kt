package com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model

import androidx.annotation.Keep
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action
import kotlinx.serialization.Serializable

/**
 * Web service Data Class to deserialize action JSON nodes.
 */
@Serializable
@Keep
data class ActionWsModel(
    val action: String
) {
    /**
     * Map the web service action to an internal one.
     *
     * @return The internal action.
     */
    fun toAction(): Action {
        // Matching is exact and case-sensitive; any unlisted or differently cased value maps to
        // Action.None rather than failing.
        return when (action) {
            "FORCE_UNINSTALL" -> Action.ForceUninstall
            "INSTALL_APP" -> Action.Install
            "UPDATE_APP" -> Action.Update
            "FORCE_UPDATE" -> Action.ForceUpdate
            "FORCE_INSTALL" -> Action.ForceInstall
            else -> Action.None
        }
    }
}
