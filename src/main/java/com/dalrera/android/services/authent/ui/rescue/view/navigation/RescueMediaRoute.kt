/*
 * Serializable navigation destinations for the rescue-media edit flow, each with its own route
 * string; the data classes carry the arguments that the edit and error screens receive.
 */
package com.dalrera.android.services.authent.ui.rescue.view.navigation

import kotlinx.serialization.Serializable

@Serializable
internal sealed class RescueMediaRoute(val route: String) {
    /**
     * errorMessage is nullable, so the edit screen can open without one.
     */
    @Serializable
    data class EditRescueMedia(
        val initialValue: String,
        val errorMessage: String?,
    ) : RescueMediaRoute("edit")

    @Serializable()
    data object OtpVerification : RescueMediaRoute("edit/verif")

    @Serializable()
    data object OtpModification : RescueMediaRoute("edit/modif")

    @Serializable()
    data object EditRescueSucceed : RescueMediaRoute("edit/success")

    @Serializable
    data class EditRescueError(
        val message: String?,
    ) : RescueMediaRoute("edit/error")

}
