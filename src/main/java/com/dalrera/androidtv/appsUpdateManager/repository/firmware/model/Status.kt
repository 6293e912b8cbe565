/*
 * Models the states of a firmware update as a sealed hierarchy: the top-level states Available,
 * Unknown and Applied, and the download states under Download. Stateless states are data objects,
 * while Progress, Verifying and Finalizing carry a percent and Failed carries an error code. Each
 * type writes exactly one int to a parcel and is read back by its own Creator class, so a writer
 * and its creator must change together.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.firmware.model

import android.os.Parcel
import android.os.Parcelable

sealed interface Status : Parcelable {

    sealed interface Download : Status {
        /**
         * Singleton states write the constant 1 only so their creators have one int to consume;
         * the value is ignored on read.
         */
        data object Pending : Download {
            @JvmField
            val CREATOR: Parcelable.Creator<Pending> = PendingCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
        }

        /**
         * The internal constructor keeps instances from being built outside this module.
         */
        data class Progress internal constructor(val percent: Int) : Download {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(percent)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Progress> = ProgressCreator()
            }
        }

        /**
         * percent is private, so outside code cannot read it directly; it still goes into the
         * parcel and into Gson output.
         */
        data class Verifying internal constructor(private val percent: Int) : Download {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(percent)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Verifying> = VerifyingCreator()
            }
        }

        /**
         * Like Verifying, this keeps percent private but still parcels it.
         */
        data class Finalizing internal constructor(private val percent: Int) : Download {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(percent)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Finalizing> = FinalizingCreator()
            }
        }

        data object RebootRequired : Download {
            @JvmField
            val CREATOR: Parcelable.Creator<RebootRequired> = RebootRequiredCreator()

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
        }

        /**
         * error is written as the only int and read back by FailedCreator.
         */
        data class Failed internal constructor(val error: Int) : Download {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(error)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Failed> = FailedCreator()
            }
        }
    }

    data object Available : Status {
        @JvmField
        val CREATOR: Parcelable.Creator<Available> = AvailableCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    data object Unknown : Status {
        @JvmField
        val CREATOR: Parcelable.Creator<Unknown> = UnknownCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    data object Applied : Status {
        @JvmField
        val CREATOR: Parcelable.Creator<Applied> = AppliedCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}
