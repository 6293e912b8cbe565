/*
 * Carries one update rule: a mode, the actions for out-of-box and runtime use, a notify flag, an
 * hour window, optional start and end strings, operator names, app and device model filters, and
 * white and black lists of serial numbers and MAC addresses. It only holds and parcels these
 * values; no matching happens here. writeToParcel and CREATOR must visit the fields in the same
 * order, since the parcel carries no field names.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.update.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import app.device3.RuleMode

data class Rules(
    val mode: RuleMode,
    val outOfBoxExperienceAction: Action,
    val runtimeAction: Action,
    val notify: Boolean,
    val minHour: Int,
    val maxHour: Int,
    val startDateTime: String?,
    val endDateTime: String?,
    val operators: List<String>,
    val requiredAppsFilter: List<RequiredAppsFilter>,
    val deviceModelFilter: List<DeviceModelFilter>,
    val serialNumberWhiteList: List<String>,
    val serialNumberBlackList: List<String>,
    val macAddressWhiteList: List<String>,
    val macAddressBlackList: List<String>
) :Parcelable{
    /** The action asked of a box that is set up, where the firmware screen is opened. */
    fun toAction(): Action = runtimeAction

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flag: Int,
    ) {
        // The mode goes by name and must match a RuleMode constant on reading, or valueOf throws.
        dest.writeString(mode.name)
        outOfBoxExperienceAction.writeToParcel(dest, flag)
        runtimeAction.writeToParcel(dest, flag)
        // notify becomes 1 or 0, and the hours are written as given, with no range check.
        dest.writeInt(if (notify) 1 else 0)
        dest.writeInt(minHour)
        dest.writeInt(maxHour)
        // writeString keeps nulls, so missing date strings come back as null.
        dest.writeString(startDateTime)
        dest.writeString(endDateTime)
        dest.writeStringList(operators)
        // Filter lists go as a count, then each item in full: two app filters write 2 and then
        // both entries, and the reader loops that many times.
        dest.writeInt( requiredAppsFilter.size)
        requiredAppsFilter.forEach{
            it.writeToParcel(dest,flag)
        }
        dest.writeInt( deviceModelFilter.size)
        deviceModelFilter.forEach{
            it.writeToParcel(dest,flag)
        }
        dest.writeStringList(serialNumberWhiteList)
        dest.writeStringList(serialNumberBlackList)
        dest.writeStringList(macAddressWhiteList)
        dest.writeStringList(macAddressBlackList)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rules> = ParcelCreator {
            Rules(
                mode = RuleMode.valueOf(requireNotNull(it.readString())),
                outOfBoxExperienceAction = Action.CREATOR.createFromParcel(it),
                runtimeAction  = Action.CREATOR.createFromParcel(it),
                notify = it.readInt() == 1,
                minHour = it.readInt(),
                maxHour =  it.readInt(),
                startDateTime = it.readString(),
                endDateTime = it.readString(),
                operators = mutableListOf<String>().apply {
                    // readStringList fills the fresh mutable list with the strings that
                    // writeStringList put in.
                    it.readStringList(this)
                },
                requiredAppsFilter = mutableListOf<RequiredAppsFilter>().apply {
                    // Reads the count written before the items; a count of 0 leaves the list
                    // empty.
                    val size = it.readInt()

                    for (i in 0 until size){
                        add(RequiredAppsFilter.CREATOR.createFromParcel(it))
                    }
                },
                deviceModelFilter = mutableListOf<DeviceModelFilter>().apply {
                    val size = it.readInt()

                    for (i in 0 until size){
                        add(DeviceModelFilter.CREATOR.createFromParcel(it))
                    }
                },
                serialNumberWhiteList = mutableListOf<String>().apply {
                    it.readStringList(this)
                },
                serialNumberBlackList = mutableListOf<String>().apply {
                    it.readStringList(this)
                },
                macAddressWhiteList = mutableListOf<String>().apply {
                    it.readStringList(this)
                },
                macAddressBlackList = mutableListOf<String>().apply {
                    it.readStringList(this)
                }
                       )
        }
    }

}
