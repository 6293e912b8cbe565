package theme

/**
 * The screens' theme, chosen by the caller's `isDarkTheme` extra.
 */
enum class ThemeMode {
    DARK,
    BRIGHT
}
