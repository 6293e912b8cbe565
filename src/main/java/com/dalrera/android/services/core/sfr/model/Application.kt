/*
 * Holds one application entry, built from a web-service record and passed between Android
 * components as a Parcelable. The secondary constructor copies the record's fields and derives the
 * download Uri from a string resource. writeToParcel and CREATOR must handle the fields in the
 * same order, or parcelled objects come back with their values in the wrong fields.
 */
package com.dalrera.android.services.core.sfr.model

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.dalrera.android.services.core.sfr.ws.model.ApplicationWsModel
import com.dalrera.androidtv.myapps.R
import java.util.Locale

/**
 * An application available on the platform
 *
 * @param appName name to display of an app
 * @param order display order
 * @param description description of an app
 * @param appIconUrl url of the application icon
 * @param downloadUri uri for download
 */
@Keep
data class Application(
    val appName: String,
    val order: Int,
    val description: String,
    val appIconUrl: String,
    val packageName: String,
    val downloadUri: Uri?
) : Parcelable {
    /**
     * The download Uri comes from formatting the string resource with the package name under
     * Locale.US, so the result does not depend on the device locale.
     */
    constructor(context: Context, data: ApplicationWsModel) : this(
        data.appName,
        data.order,
        data.description,
        data.appIconUrl,
        data.packageName,
        Uri.parse(String.format(Locale.US, context.getString(R.string.dalrera_common_store_app_details_uri), data.packageName))
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Application> = object : Parcelable.Creator<Application> {
            override fun createFromParcel(parcel: Parcel): Application {
                // Reads the fields in the order writeToParcel writes them: name, order,
                // description, icon url, package name, then Uri. The !! turns an unexpected null
                // string into a NullPointerException.
                return Application(
                    parcel.readString()!!, parcel.readInt(), parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!,
                    parcel.readParcelable<Uri>(Uri::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Application?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return ""
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appName)
        dest.writeInt(order)
        dest.writeString(description)
        dest.writeString(appIconUrl)
        dest.writeString(packageName)
        // downloadUri may be null; writeParcelable then writes a null marker, which readParcelable
        // turns back into null.
        dest.writeParcelable(downloadUri, flags)
    }
}
