package com.dalrera.android.services.core.sfr.ws.model

import com.google.gson.annotations.SerializedName

/**
 * Data necessary for a tutorial for each type of device.
 * @param size Contains all types of smart screens.
 * @param imageList List of images when it is type "light"
 * @param imageListDark List of images when it is type "dark". Defaults to imageList
 */
internal class TutorialSetDataWsModel {
    /**
     * The serialized names equal the property names, so a rename must keep the annotation value
     * unchanged.
     */
    @SerializedName("size")
    val size: List<String> = emptyList()

    @SerializedName("imageList")
    val imageList: List<TutorialDataWsModel> = emptyList()

    /**
     * This default copies imageList's value when the object is built. After that the two
     * properties are not linked.
     */
    @SerializedName("imageListDark")
    val imageListDark: List<TutorialDataWsModel> = imageList

    override fun toString(): String {
        return ""
    }
}
