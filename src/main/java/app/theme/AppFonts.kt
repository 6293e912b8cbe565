/*
 * Holds a single app-wide Compose font family with three weights, created once when the object is
 * first accessed.
 */
package app.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.dalrera.androidtv.myapps.R

object AppFonts {
    init {
        // Built but not kept
        FontFamily(
            Font(R.font.dalrera_regular, FontWeight.Normal),
            Font(R.font.dalrera_bold, FontWeight.Bold)
        )
    }

    /**
     * Requests for Normal, Medium or Bold weight each resolve to their own montserrat resource.
     */
    val fontFamily: FontFamily = FontFamily(
        Font(R.font.montserrat, FontWeight.Normal),
        Font(R.font.montserrat_medium, FontWeight.Medium),
        Font(R.font.montserrat_bold, FontWeight.Bold)
    )
}
