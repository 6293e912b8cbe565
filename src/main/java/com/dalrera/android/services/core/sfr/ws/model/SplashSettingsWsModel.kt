package com.dalrera.android.services.core.sfr.ws.model

import androidx.annotation.RestrictTo
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * SplashSettings describing the splash to dispose of this app
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@Entity(tableName = "dalrera_core_sfr_splash_settings")
class SplashSettingsWsModel {

    companion object {
        private val LOGGER = org.slf4j.LoggerFactory.getLogger(SplashSettingsWsModel::class.java)
    }

    //
    // ws
    //

    @SerializedName("splash_version")
    @ColumnInfo(name = "splash_version")
    @PrimaryKey
    var splashVersion: Int = 0

    /**
     * Filled from the JSON key "country".
     */
    @SerializedName("country")
    var language: List<String> = emptyList()

    @SerializedName("size")
    var size: List<String> = emptyList()

    @SerializedName("orientation")
    var orientation: List<String> = emptyList()

    @SerializedName("image")
    var images: List<String> = emptyList()

    //
    // variable
    //

    @ColumnInfo(name = "splash_run")
    var splashRun: Int = 0

    //
    // Internal methods
    //

    /**
     * Check if the object contains all the required data
     * @return true if none of the lists is empty
     */
    fun isValid(): Boolean {
        return language.isNotEmpty() && size.isNotEmpty() && orientation.isNotEmpty() && images.isNotEmpty()
    }

    /**
     * Return the expected index of the splash
     */
    fun getImageIndex(): Int {
        // With 3 images, splashRun 0 gives 2, 1 gives 0 and 2 gives 1, so the index cycles through
        // the list.
        val numberOfImage: Int = images.size
        return if (numberOfImage > 0) {
            (splashRun + numberOfImage - 1) % numberOfImage
        } else {
            // No images: fall back to index 0.
            0
        }
    }

    override fun toString(): String {
        return ""
    }
}
