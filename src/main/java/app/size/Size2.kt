package app.size

/**
 * A two-dimensional size made of a width and a height [Dimension].
 */
data class Size2(
        val width: Dimension,
        val height: Dimension,
) {

    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object {
        @JvmField
        val ORIGINAL = Size2(OriginalDimension, OriginalDimension)
    }
}
