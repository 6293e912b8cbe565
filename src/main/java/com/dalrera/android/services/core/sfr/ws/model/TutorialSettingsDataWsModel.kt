package com.dalrera.android.services.core.sfr.ws.model

import com.google.gson.annotations.SerializedName

/**
 * Data necessary for a tutorial for each type of device.
 *
 * @param mobile Tutorial data for phones.
 * @param tablet Tutorial data for tablets.
 */
internal class TutorialSettingsDataWsModel {
    /**
     * Either entry stays null when its key is absent. Setters are private, so outside code cannot
     * assign them.
     */
    @SerializedName("mobile")
    var mobile: TutorialSetDataWsModel? = null
        private set

    @SerializedName("tablet")
    var tablet: TutorialSetDataWsModel? = null
        private set

    override fun toString(): String {
        return ""
    }
}
