package styling

import android.content.Context
import android.content.res.ColorStateList

/** Values of the current theme's attributes. */
object ThemeAttrs {
    /** The colour list that the theme gives [attr], or null when it gives none. */
    fun resolveColorStateList(context: Context, attr: Int): ColorStateList? =
        context.obtainStyledAttributes(intArrayOf(attr)).let { values -> values.getColorStateList(0).also { values.recycle() } }
}
