package app.sync

/** Reads the enableSunTagReport config flag; an explicit "false" disables the report. */
class TagReportEnabledCheck(private val settings: TagReporter) {

    suspend fun invoke(): Boolean {
        val configValue = settings.configProvider.invoke()
            .getString(CONFIG_KEY_SUN_TAG_REPORT_ENABLED, null)
        // Only a strict "false" disables the report; a missing, "true" or unparsable value falls
        // through to the feature flag.
        if (configValue?.toBooleanStrictOrNull() == false) {
            return false
        }
        return settings.features.isTagReportEnabled()
    }

    companion object {
        const val CONFIG_KEY_SUN_TAG_REPORT_ENABLED = "enableSunTagReport"
    }
}
