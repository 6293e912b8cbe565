/*
 * Carries the resource ids that describe a login account provider across Android Parcels.
 * writeToParcel writes the account type, then a five-entry presence array, then seven ints in a
 * fixed sequence. The Parcel constructor reads them back in exactly that sequence and uses the
 * presence flags to rebuild the nullable ids. The nested LoginLink type serializes its four ints
 * the same way and is rebuilt through LoginLinkCreator.
 */
package com.dalrera.android.services.account.ui.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import org.slf4j.LoggerFactory
import app.parcel.ParcelCreator

class LegacyLoginAccountProvider : Parcelable {

    //region Properties

    private val nameResId: Int?

    private val bigLogoResId: Int?

    private val logoResId: Int?

    @StringRes
    private val brandResId: Int

    /**
     * This id is non-nullable, so it is written and read as a plain int with no presence flag.
     */
    private val buttonBackgroundColorResId: Int

    private val dialogBackgroundColorResId: Int?

    private var loginLinkList: MutableList<LoginLink> = mutableListOf()

    private var titleResId: Int?

    //endregion

    //region Implementation of Parcelable

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(accountType)
        // Each flag records whether the matching nullable id is set, and the constructor reads
        // them back by index 0 to 4, so the order here must not change.
        out.writeBooleanArray(
            booleanArrayOf(
                bigLogoResId != null,
                logoResId != null,
                nameResId != null,
                dialogBackgroundColorResId != null,
                titleResId != null
            )
        )
        // An absent id is written as 0 so that the int sequence keeps a fixed layout; the presence
        // flag, not the 0, tells the reader that the id was null.
        out.writeInt(bigLogoResId ?: 0)
        out.writeInt(logoResId ?: 0)
        out.writeInt(nameResId ?: 0)
        out.writeInt(brandResId)
        out.writeInt(buttonBackgroundColorResId)
        out.writeInt(dialogBackgroundColorResId ?: 0)
        out.writeInt(titleResId ?: 0)
    }

    //endregion

    //region Internal properties

    @StringRes
    private val accountType: Int

    //endregion

    //region Object

    override fun toString(): String {
        return ""
    }

    //endregion

    //region Parcelable

    constructor(parcel: Parcel) {
        accountType = parcel.readInt()
        // The size must stay 5 to match the written array, because readBooleanArray rejects an
        // array of a different length.
        val arrayBooleans = BooleanArray(5)
        parcel.readBooleanArray(arrayBooleans)
        val valueBigLogo = parcel.readInt()
        // For example, if bigLogoResId was null, flag 0 is false, so the 0 read here is discarded
        // and the field becomes null again.
        bigLogoResId = if (arrayBooleans[0]) valueBigLogo else null
        val valueLogo = parcel.readInt()
        logoResId = if (arrayBooleans[1]) valueLogo else null
        val valueName = parcel.readInt()
        nameResId = if (arrayBooleans[2]) valueName else null
        brandResId = parcel.readInt()
        buttonBackgroundColorResId = parcel.readInt()
        val valueDialogBackground = parcel.readInt()
        dialogBackgroundColorResId = if (arrayBooleans[3]) valueDialogBackground else null

        // The title id is read last, which matches its position as the final int written.
        val valueTitleResId = parcel.readInt()
        titleResId = if (arrayBooleans[4]) valueTitleResId else null
    }

    //endregion

    //region Companion

    companion object {

        const val INTERACTION_HELP = 0

        const val INTERACTION_FORGOT_PASSWORD = 1

        const val INTERACTION_BROWSER = 2

        private val LOGGER = LoggerFactory.getLogger(LegacyLoginAccountProvider::class.java)

        @JvmField
        val CREATOR: Parcelable.Creator<LegacyLoginAccountProvider> = ParcelCreator(6)
    }

    //endregion

    open class LoginLink : Parcelable {

        //region Properties

        @JvmField
        val interaction: Int

        @StringRes
        @JvmField
        val linkRes: Int

        @ArrayRes
        @JvmField
        val arrayTextRes: Int

        @StringRes
        @JvmField
        val urlRes: Int

        //endregion

        //region Implementation of Parcelable

        final override fun describeContents(): Int {
            return 0
        }

        /**
         * The four ints are written in the same order that the Parcel constructor reads them, so
         * changing the order on one side alone would shift every later field.
         */
        final override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(interaction)
            dest.writeInt(linkRes)
            dest.writeInt(arrayTextRes)
            dest.writeInt(urlRes)
        }

        companion object {
            @JvmField
            val CREATOR = LoginLinkCreator()
        }

        //endregion

        //region Constructor

        constructor(`in`: Parcel) {
            interaction = `in`.readInt()
            linkRes = `in`.readInt()
            arrayTextRes = `in`.readInt()
            urlRes = `in`.readInt()
        }

        //endregion
    }
}
