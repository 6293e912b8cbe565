/*
 * Carries three nullable strings, a list of logins, a string map of extras and a list of
 * BaseUserEntry values through a Parcel. The constructor reads these in a fixed order and
 * writeToParcel writes them in the same order, so the two must change together. Extras use a
 * count-then-pairs layout, and the user entries go through readList and writeList.
 */
package com.dalrera.android.services.account.api.data

import android.os.Parcel
import android.os.Parcelable

open class BaseUserProfile(`in`: Parcel) : Parcelable {

    private var loginList: MutableList<String> = ArrayList()
    private val extras: MutableMap<String, String> = HashMap()
    private val userEntries: MutableList<BaseUserEntry> = ArrayList()
    /**
     * Unlike the string fields of the other classes, these three keep null when the parcel holds
     * null, and writeString writes that null back.
     */
    private var lastName: String?
    private var firstName: String?
    private var civility: String?

    init {
        lastName = `in`.readString()
        firstName = `in`.readString()
        civility = `in`.readString()
        // createStringArrayList can return null when a null list was written; in that case an
        // empty list is used.
        loginList = `in`.createStringArrayList() ?: ArrayList()
        // Entries with a null key are skipped; a null value is stored as "".
        repeat(`in`.readInt()) {
            val key = `in`.readString()
            val value = `in`.readString()
            if (key != null) {
                extras[key] = value ?: ""
            }
        }
        // Fills the existing list with values unparcelled through BaseUserEntry's class loader, so
        // each element is rebuilt by BaseUserEntry's CREATOR.
        `in`.readList(userEntries, BaseUserEntry::class.java.classLoader)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseUserProfile> = object : Parcelable.Creator<BaseUserProfile> {
            override fun createFromParcel(parcel: Parcel): BaseUserProfile {
                return BaseUserProfile(parcel)
            }

            override fun newArray(size: Int): Array<BaseUserProfile?> {
                return arrayOfNulls(size)
            }
        }
    }

    override final fun describeContents(): Int {
        return 0
    }

    override final fun toString(): String {
        return ""
    }

    override final fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lastName)
        dest.writeString(firstName)
        dest.writeString(civility)
        dest.writeStringList(this.loginList)
        dest.writeInt(this.extras.size)
        extras.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
        // Written last, to match the readList at the end of the constructor.
        dest.writeList(this.userEntries)
    }
}
