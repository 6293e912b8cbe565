/*
 * Defines the two base Material 3 color schemes that AppTheme copies. AppTheme replaces only
 * primary and onPrimary for each brand, so every other role set here is shared by all brands.
 */
package app.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme

object ThemeColors {
    /**
     * This is the light scheme. Several roles are alpha copies of a base color: tertiary and
     * outline are GrayDark at 40% opacity, surfaceVariant is BackgroundCardColor at 36%, and scrim
     * is DarkText at 85%. Roles not passed here keep the defaults of lightColorScheme.
     */
    val lightColorScheme = lightColorScheme(
        primary = AppColors.DefaultPrimary,
        onPrimary = AppColors.BackgroundCardColor,
        primaryContainer = AppColors.Transparent,
        onPrimaryContainer = AppColors.DarkText,
        secondary = AppColors.GrayMedium,
        onSecondary = AppColors.BackgroundCardColor,
        secondaryContainer = AppColors.BackgroundCardColor,
        onSecondaryContainer = AppColors.DarkBackground,
        tertiary = AppColors.GrayDark.copy(.4f),
        onTertiary = AppColors.DarkText,
        tertiaryContainer = AppColors.BackgroundCardColor,
        onTertiaryContainer = AppColors.DarkText,
        background = AppColors.LightBackground,
        onBackground = AppColors.DarkText,
        surface = AppColors.BackgroundCardColor,
        onSurface = AppColors.DarkText,
        surfaceVariant = AppColors.BackgroundCardColor.copy(.36f),
        onSurfaceVariant = AppColors.DarkText,
        surfaceTint = AppColors.SurfaceTint,
        inverseSurface = AppColors.Transparent,
        inverseOnSurface = AppColors.DarkText,
        error = AppColors.ErrorLight,
        outline = AppColors.GrayDark.copy(.4f),
        scrim = AppColors.DarkText.copy(.85f),
    )

    /**
     * This is the dark scheme. secondary is DescriptionColor at 70%, surfaceVariant and outline
     * are GrayMedium at 60%, and scrim is DarkBackground at 90%. When the scheme is used through
     * AppTheme, the primary and onPrimary set here are replaced by the brand colors.
     */
    val darkColorScheme = darkColorScheme(
        primary = AppColors.DefaultPrimary,
        onPrimary = AppColors.BackgroundCardColor,
        primaryContainer = AppColors.DarkText,
        onPrimaryContainer = AppColors.BackgroundCardColor,
        secondary = AppColors.DescriptionColor.copy(.7f),
        onSecondary = AppColors.DarkText,
        secondaryContainer = AppColors.DarkContainer,
        onSecondaryContainer = AppColors.BackgroundCardColor,
        tertiary = AppColors.GrayMedium,
        onTertiary = AppColors.BackgroundCardColor,
        tertiaryContainer = AppColors.DarkContainer,
        onTertiaryContainer = AppColors.BackgroundCardColor,
        background = AppColors.DarkBackground,
        onBackground = AppColors.BackgroundCardColor,
        surface = AppColors.GrayMedium,
        onSurface = AppColors.BackgroundCardColor,
        surfaceVariant = AppColors.GrayMedium.copy(.6f),
        onSurfaceVariant = AppColors.BackgroundCardColor,
        surfaceTint = AppColors.GrayMedium,
        inverseSurface = AppColors.DarkInverseSurface,
        inverseOnSurface = AppColors.BackgroundCardColor,
        error = AppColors.ErrorDark,
        outline = AppColors.GrayMedium.copy(.6f),
        scrim = AppColors.DarkBackground.copy(.9f)
    )
}
