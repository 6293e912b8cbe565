package app.logging

/**
 * The name logs use for a class: its simple name.
 */
fun Class<*>.toTag(): String = simpleName
