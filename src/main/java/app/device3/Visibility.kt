/*
 * Maps text to the RuleMode whose name matches it case-insensitively, falling back to Hidden.
 */
package app.device3

fun String.parseVisibility(): RuleMode = RuleMode.values().find { it.name.equals(this, ignoreCase = true) } ?: RuleMode.Hidden
