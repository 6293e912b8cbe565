/*
 * Converts epoch milliseconds to and from two UTC text forms, using a new SimpleDateFormat on each
 * call. One form is an ISO 8601 timestamp with milliseconds; the other is compact yyyyMMddHHmmss.
 * Zero means no date in both directions: formatting 0 gives an empty string, and parsing null or
 * unparseable text gives 0.
 */
package service

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.slf4j.LoggerFactory

object DateUtils {
    init {
        LoggerFactory.getLogger(DateUtils::class.java)
    }

    @JvmStatic
    fun formatIso8601(millis: Long): String {
        // For example, 1000 gives "1970-01-01T00:00:01.000Z".
        if (millis == 0L) return ""
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date(millis))
    }

    @JvmStatic
    fun formatCompact(millis: Long): String {
        if (millis == 0L) return ""
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // Z is appended outside the pattern. For example, 1000 gives "19700101000001Z".
        return sdf.format(Date(millis)) + "Z"
    }

    @JvmStatic
    fun parseIso8601(dateString: String?): Long {
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            // A null string skips parsing and also returns 0.
            val parsed = dateString?.let { sdf.parse(it) }
            parsed?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }

    @JvmStatic
    fun parseCompact(dateString: String?): Long {
        return try {
            val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val parsed = dateString?.let { sdf.parse(it) }
            parsed?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }
}
