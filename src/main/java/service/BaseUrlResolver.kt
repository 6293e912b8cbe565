package service

import org.slf4j.LoggerFactory

/**
 * The build hides the services' base URLs, so each one is a setting here: the system property
 * `sun.url.<key name>` (for example `sun.url.SUN_BASE_PROD_URL`).
 */
abstract class BaseUrlResolver {
    companion object {
        init {
            LoggerFactory.getLogger(BaseUrlResolver::class.java)
        }

        @JvmStatic
        fun resolveUrl(key: SunUrlKey): String {
            var url = ""
            url = System.getProperty("sun.url." + key.name) ?: ""
            // A missing setting gives "". Callers get no error and must check for an empty URL.
            return url
        }
    }
}
