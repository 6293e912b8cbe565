package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

/**
 * Web Service model for polls section
 */
@Serializable
internal data class PollsWsModel(
    /**
     * Send a survey for a redirection action.
     * Default value is 0. Values possible 0 to no, 1 to yes
     */
    val nps: Int = 0,

    /**
     * Redircet user to store .
     * Default value is 0. Values possible 0 to no redirection, 1 to android store
     */
    val redirectToStore: Int = 0
)
