package app.sync

import od.e

class Logging {
    companion object {
        /**
         * The companion holds one logger keyed on this class for all instances.
         */
        private val logger = e.b(Logging::class.java)
    }
}
