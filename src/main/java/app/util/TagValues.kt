package app.util

/**
 * A tag's text as it is sent: trimmed, with control characters removed.
 */
fun sanitizeTagValue(value: String): String = value.trim().filterNot { it.isISOControl() }
