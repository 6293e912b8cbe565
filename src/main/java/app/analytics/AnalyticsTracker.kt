/*
 * Writes usage events, properties and failures to the class's SLF4J logger, and records them
 * nowhere else. The overloads chain into one another: the three-argument track and logEvent end in
 * the three-argument trackEvent, while the four-argument logEvent and trackEvent end in the
 * four-argument track.
 */
package app.analytics

import org.slf4j.LoggerFactory

/**
 * The app's usage tracking: every event and failure is written to the log with its dimensions.
 */
class AnalyticsTracker {

    fun track(category: String, action: String?, label: String?, dimensions: Map<String, String>) {
        log.info("event {} {} {} {}", category, action, label, dimensions)
    }

    fun track(action: String, label: String?, dimensions: Map<String, String>) = trackEvent(action, label, dimensions)

    fun logEvent(action: String, label: String?, customParams: Map<String, String>) = trackEvent(action, label, customParams)

    fun logEvent(category: String, action: String?, label: String? = null, properties: Map<String, String>) =
        track(category, action, label, properties)

    fun trackEvent(category: String, action: String?, label: String?, data: Map<String, String>) = track(category, action, label, data)

    fun trackEvent(eventName: String, screenName: String? = null, data: Map<String, String>? = null) {
        log.info("event {} {} {}", eventName, screenName, data)
    }

    /**
     * SLF4J treats the trailing Throwable, beyond the three placeholders, as the exception and
     * logs its stack trace. A null error leaves only the message.
     */
    fun trackError(eventName: String, screenName: String?, error: Throwable?, data: Map<String, String>? = null) {
        log.warn("error {} {} {}", eventName, screenName, data, error)
    }

    fun recordProperty(name: String, key: String, value: String?, details: Map<String, String>?) {
        log.info("property {} {}={} {}", name, key, value, details)
    }

    /**
     * As in trackError, error is logged as the exception after the dimensions.
     */
    fun reportFailure(category: String, label: String?, error: Throwable, dimensions: Map<String, String>) {
        log.warn("failure {} {} {}", category, label, dimensions, error)
    }

    companion object {
        private val log = LoggerFactory.getLogger(AnalyticsTracker::class.java)
    }
}
