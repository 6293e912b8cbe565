package app.sync

import app.reflect.TypeCapture

/**
 * Captures the generic type of a list of strings.
 */
class StringListTypeToken : TypeCapture<List<String>>()
