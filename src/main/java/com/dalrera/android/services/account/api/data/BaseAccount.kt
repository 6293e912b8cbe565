/*
 * Carries two strings through a Parcel: a public login and a private account type. The constructor
 * reads them in that order and writeToParcel writes them in the same order. CREATOR rebuilds
 * instances, and equals and hashCode both use the two strings.
 */
package com.dalrera.android.services.account.api.data

import android.os.Parcel
import android.os.Parcelable

open class BaseAccount(parcel: Parcel) : Parcelable {

    /**
     * A null string read from the parcel becomes "", so login is never null.
     */
    @JvmField
    val login: String = parcel.readString() ?: ""

    /**
     * Read second, so writeToParcel must also write it second; swapping the order would exchange
     * the two values on the reading side.
     */
    private val accountType: String = parcel.readString() ?: ""

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseAccount> = object : Parcelable.Creator<BaseAccount> {
            override fun createFromParcel(parcel: Parcel): BaseAccount {
                return BaseAccount(parcel)
            }

            override fun newArray(size: Int): Array<BaseAccount?> {
                return arrayOfNulls(size)
            }
        }
    }

    final override fun describeContents(): Int {
        return 0
    }

    final override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            other !is BaseAccount -> false
            login != other.login -> false
            accountType != other.accountType -> false
            else -> true
        }
    }

    /**
     * Uses the same two fields that equals compares, so equal accounts hash alike; e.g. field
     * hashes 7 and 3 give 31*7+3 = 220.
     */
    final override fun hashCode(): Int {
        var result = login.hashCode()
        result = 31 * result + accountType.hashCode()
        return result
    }

    final override fun toString(): String {
        return ""
    }

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(login)
        dest.writeString(accountType)
    }
}
