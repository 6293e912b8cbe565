package app.device3

/**
 * The mode of an update's rules, the most urgent first.
 */
enum class RuleMode {
    Forced,
    Mandatory,
    Recommended,
    Promoted,
    Hidden;

    companion object {
        fun parseVisibility(value: String): RuleMode = value.parseVisibility()
    }
}
