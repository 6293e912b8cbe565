/*
 * Fixed Compose colors shared by the screens, each written as an ARGB hex value whose first byte
 * is alpha.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The palette of the screens: brand primaries, then the neutrals of the light and dark schemes.
 */
object AppColors {
    val RedPrimary = Color(0xFFD0021B)
    val DefaultPrimary = Color(0xFFE2001A)
    val PartnerPrimary = Color(0xFF1E3A8A)
    val PartnerAltPrimary = Color(0xFF7C3AED)
    val OttPrimary = Color(0xFF00A3E0)
    val DarkText = Color(0xFF1A1A1A)
    val BackgroundCardColor = Color(0xFFFFFFFF)
    /**
     * Alpha 00 makes this fully see-through, while every other entry here has alpha FF and is
     * opaque.
     */
    val Transparent = Color(0x00000000)
    val GrayMedium = Color(0xFF757575)
    val GrayDark = Color(0xFF4A4A4A)
    val DarkBackground = Color(0xFF121212)
    val LightBackground = Color(0xFFF2F2F2)
    val SurfaceTint = Color(0xFFE0E0E0)
    /**
     * Light and dark variants come in pairs, so a change to one usually needs its partner checked.
     */
    val ErrorLight = Color(0xFFC62828)
    val ErrorDark = Color(0xFFFF6B6B)
    val DescriptionColor = Color(0xFFB0B0B0)
    val DarkContainer = Color(0xFF2A2A2A)
    val DarkInverseSurface = Color(0xFF3A3A3A)
}
