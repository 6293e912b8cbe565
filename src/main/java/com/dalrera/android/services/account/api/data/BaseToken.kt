/*
 * Carries a public token string and a private type string through a Parcel. The constructor reads
 * them in that order and writeToParcel writes them in that order. CREATOR rebuilds instances, and
 * equals and hashCode both use the two strings.
 */
package com.dalrera.android.services.account.api.data

import android.os.Parcel
import android.os.Parcelable

open class BaseToken(parcel: Parcel) : Parcelable {

    @JvmField
    val token: String = parcel.readString() ?: ""

    /**
     * Must stay second in both read and write order, or the two values swap after a round trip.
     */
    private val type: String = parcel.readString() ?: ""

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseToken> = object : Parcelable.Creator<BaseToken> {
            override fun createFromParcel(parcel: Parcel): BaseToken {
                return BaseToken(parcel)
            }

            override fun newArray(size: Int): Array<BaseToken?> {
                return arrayOfNulls(size)
            }
        }
    }

    override final fun describeContents(): Int {
        return 0
    }

    /**
     * The check is only "is BaseToken", so an instance of a subclass equals a BaseToken holding
     * the same two strings.
     */
    override final fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            other !is BaseToken -> false
            token != other.token -> false
            type != other.type -> false
            else -> true
        }
    }

    override final fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override final fun toString(): String {
        return ""
    }

    override final fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeString(type)
    }

}
