package com.dalrera.android.services.core.sfr.ws.model

import com.google.gson.annotations.SerializedName

/**
 * Data necessary for a tutorial
 * @param order The order you want the step to appear in.
 * @param image The image you want to display.
 * @param type 'background' || 'foreground'
 */
internal class TutorialDataWsModel(
    @SerializedName("order") var order: Int = 0,
    @SerializedName("image") var image: String = "",
    @SerializedName("type") var type: String = ""
) {

    companion object {
        private const val TYPE_BACKGROUND = "background"
        private const val TYPE_FOREGROUND = "foreground"
    }

    override fun toString(): String {
        return ""
    }

    /**
     * An empty or unknown type maps to 0, the same as background. Only the exact lowercase value
     * "foreground" yields 1.
     */
    val tutorialType: Int
        get() {
            return when (type) {
                TYPE_FOREGROUND -> 1
                TYPE_BACKGROUND -> 0
                else -> 0
            }
        }
}
