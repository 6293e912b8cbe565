/*
 * Pairs a brand with the drawable resource id of its logo.
 */
package app.theme

data class BrandScheme(
    val brand: Brand,
    val logoResId: Int
)
