/*
 * Builds a Material 3 theme from a brand and a light or dark mode. The brand picks the primary and
 * onPrimary colors and the logo drawable, and the mode picks the dark or light base scheme from
 * ThemeColors. The result reaches the content through MaterialTheme and through LocalBrandScheme.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import com.dalrera.androidtv.myapps.R
import theme.ThemeMode

val typography = Typography()

/**
 * This is the value composables read when no AppTheme provides one. Because the local is static, a
 * change to the provided value recomposes everything below the provider.
 */
val LocalBrandScheme = staticCompositionLocalOf {
    BrandScheme(
        Brand.RED,
        logoResId = R.drawable.red_logo
    )
}

val LocalBrandPalette = staticCompositionLocalOf {
    BrandScheme(
        Brand.RED,
        logoResId = R.drawable.red_logo
    )
}


@Composable
fun AppTheme(
    theme: ThemeMode,
    brand: Brand,
    content: @Composable () -> Unit
) {
    val isDark = theme == ThemeMode.DARK
    // The when has no else branch, so adding a Brand value makes it fail to compile until a color
    // is chosen here. The same holds for secondary and logoResId below.
    val primary = when (brand) {
        Brand.RED -> AppColors.RedPrimary
        Brand.OMT -> AppColors.DefaultPrimary
        Brand.SRR -> AppColors.DefaultPrimary
        Brand.CORIOLIS -> AppColors.PartnerPrimary
        Brand.CORD -> AppColors.PartnerPrimary
        Brand.PRIXTEL -> AppColors.PartnerAltPrimary
        Brand.SFR -> AppColors.DefaultPrimary
        Brand.OTT -> AppColors.OttPrimary
    }

    // This value becomes onPrimary, the color drawn on top of primary. RED, CORIOLIS and CORD get
    // DarkText, and every other brand gets BackgroundCardColor.
    val secondary = when (brand) {
        Brand.RED -> AppColors.DarkText
        Brand.CORIOLIS -> AppColors.DarkText
        Brand.PRIXTEL -> AppColors.BackgroundCardColor
        Brand.OMT -> AppColors.BackgroundCardColor
        Brand.SRR -> AppColors.BackgroundCardColor
        Brand.SFR -> AppColors.BackgroundCardColor
        Brand.CORD -> AppColors.DarkText

        Brand.OTT -> AppColors.BackgroundCardColor
    }

    // Only the primary pair is branded; the rest comes from the base schemes
    val lightColors = ThemeColors.lightColorScheme.copy(
        primary = primary,
        onPrimary = secondary
    )

    val darkColors = ThemeColors.darkColorScheme.copy(
        primary = primary,
        onPrimary = secondary
    )

    // Only the base scheme depends on the mode. The branded primary pair is the same in both
    // modes.
    val colorScheme = if (isDark) darkColors else lightColors

    val logoResId =
        when (brand) {
            Brand.RED -> R.drawable.red_logo
            Brand.OMT -> R.drawable.sfr_logo
            Brand.SRR -> R.drawable.sfr_logo
            // Only the CORIOLIS, CORD and PRIXTEL logos change with the mode. For example, CORD in
            // dark mode gets logo_corio_dark, and in light mode it gets logo_corio.
            Brand.CORIOLIS ->{ if (isDark) R.drawable.logo_corio_dark else R.drawable.logo_corio}
            Brand.CORD  ->{ if (isDark) R.drawable.logo_corio_dark else R.drawable.logo_corio}
            Brand.PRIXTEL -> { if (isDark) R.drawable.logo_prixtel_dark else R.drawable.logo_prixtel }
            Brand.SFR -> R.drawable.sfr_logo
            Brand.OTT -> R.drawable.logo_100_digital
        }

    val brandScheme = BrandScheme(brand, logoResId = logoResId)

    // The brand scheme is provided outside MaterialTheme, so the content sees both the brand logo
    // and the colors.
    CompositionLocalProvider(
        LocalBrandScheme provides brandScheme,
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = typography,
            content = content
        )
    }
}
