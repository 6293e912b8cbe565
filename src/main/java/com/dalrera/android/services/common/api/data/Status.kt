/*
 * Holds a status result with an action, an optional message and URL, a count and a mutable display
 * count, and makes it Parcelable by writing and reading those fields in one fixed order.
 */
package com.dalrera.android.services.common.api.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class Status(
    val action: StatusAction,
    val message: String?,
    val url: String?,
    val count: Int,
    var displayCount: Int = 0
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * would assign values to the wrong fields. The action is rebuilt with valueOf on its enum
     * name, which throws if the name is unknown.
     */
    companion object CREATOR : Parcelable.Creator<Status> {
        override fun createFromParcel(input: Parcel): Status {
            return Status(
                StatusAction.valueOf(input.readString()!!),  // action
                input.readString(),                          // message
                input.readString(),                          // url
                input.readInt(),                             // count
                input.readInt()                              // displayCount
            )
        }

        override fun newArray(size: Int): Array<Status?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return ""
    }

    override fun writeToParcel(output: Parcel, flags: Int) {
        // Stores the enum name, not its Int value, to match the valueOf call in createFromParcel.
        output.writeString(action.name)
        output.writeString(message)
        output.writeString(url)
        output.writeInt(count)
        output.writeInt(displayCount)
    }
}
