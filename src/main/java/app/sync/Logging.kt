/*
 * Holds only a private class-level SLF4J logger and defines no behaviour.
 */
package app.sync

import org.slf4j.LoggerFactory

class Logging {
    companion object {
        private val logger = LoggerFactory.getLogger(Logging::class.java)
    }
}
