/*
 * Rebuilds Timestamp objects from a Parcel by reading seconds as a long, then nanoseconds as an
 * int.
 */
package app.firestore

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp

class TimestampCreator : Parcelable.Creator<Timestamp> {
    override fun createFromParcel(source: Parcel): Timestamp {
        // The read order must match the order in which the values were written to the Parcel.
        return Timestamp(source.readLong(), source.readInt())
    }

    override fun newArray(size: Int): Array<Timestamp?> {
        return arrayOfNulls(size)
    }
}
