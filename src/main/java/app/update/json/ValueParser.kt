package app.update.json

import app.device3.RuleMode
import app.device3.parseVisibility

/**
 * Language Kotlin: convert from a string value to RuleMode
 */
object ValueParser {

    init {
        org.slf4j.LoggerFactory.getLogger(ValueParser::class.java)
    }

    @JvmStatic
    fun fromValue(value: String): RuleMode {
        // Unknown strings are handled however parseVisibility handles them.
        return RuleMode.parseVisibility(value)
    }
}
