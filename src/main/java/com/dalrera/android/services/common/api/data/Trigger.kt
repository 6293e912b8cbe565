/*
 * Describes what started an action as an integer type plus optional source and url strings. It is
 * created either through the chained Builder or by importFromExternalBundle, which reads all three
 * values back out of a Bundle under private keys. A trigger comes back from a bundle only when the
 * stored type is above zero.
 */
package com.dalrera.android.services.common.api.data

import android.os.Bundle
import androidx.annotation.RestrictTo
import org.slf4j.LoggerFactory

@RestrictTo(RestrictTo.Scope.LIBRARY)
class Trigger @RestrictTo(RestrictTo.Scope.LIBRARY) constructor(
    val typeInt: Int,
    val source: String?,
    val url: String?
) {

    /**
     * With SOURCE retention the annotation is dropped at compile time, so it only marks the
     * Builder's type parameter and checks nothing at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TriggerType

    /**
     * Builds a new [Trigger] object step by step
     */
    class Builder constructor(private @TriggerType val type: Int){

        private var source: String? = null
        private var url: String? = null

        fun source(source : String?) = apply {
            this.source = source
        }

        fun url(url : String?) = apply {
            this.url = url
        }

        /**
         * Each call makes a new Trigger from the values set so far, so one builder can produce
         * several triggers.
         */
        fun build() = Trigger(
            type,
            source,
            url
        )
    }

    companion object {

        const val BUNDLE_KEY_BUNDLE_TRIGGER = "t_bkb_t"
        private const val BUNDLE_KEY_INT_TRIGGER_TYPE = "t_bki_tt"
        private const val BUNDLE_KEY_STRING_TRIGGER_SOURCE = "t_bks_ts"
        private const val BUNDLE_KEY_STRING_TRIGGER_URL = "t_bks_tu"

        private val LOGGER = LoggerFactory.getLogger(Trigger::class.java)

        const val TRIGGER_TYPE_MANUAL = 0
        const val TRIGGER_TYPE_URL = 1
        const val TRIGGER_TYPE_NOTIF = 2
        const val TRIGGER_TYPE_NOTIF_BACKGROUND = 3
        const val TRIGGER_TYPE_TIMER_IN_BACKGROUND = 4
        const val TRIGGER_TYPE_LOCATION_IN_BACKGROUND = 5
        const val TRIGGER_TYPE_OS_IN_BACKGROUND = 6
        const val TRIGGER_TYPE_CROSS_REFERENCE = 7
        const val TRIGGER_TYPE_OTHER = 8

        /**
         * Get a [Trigger] object form a external bundle
         *
         * @return a reference to a trigger object or null if bundle contain nothing about trigger
         */
        fun importFromExternalBundle(bundle: Bundle?): Trigger? {

            // A null bundle and a missing type key both give -1, and a stored 0
            // (TRIGGER_TYPE_MANUAL) also fails the check below, so only positive types produce a
            // trigger.
            val triggerType = if (bundle == null) -1 else bundle.getInt(BUNDLE_KEY_INT_TRIGGER_TYPE, -1)
            if (triggerType > 0) {
                // The non-null assertion holds because a positive type can only come from a
                // non-null bundle; missing source or url keys leave those fields null.
                return Builder(triggerType)
                    .source(bundle!!.getString(BUNDLE_KEY_STRING_TRIGGER_SOURCE))
                    .url(bundle.getString(BUNDLE_KEY_STRING_TRIGGER_URL))
                    .build()
            }

            return null
        }
    }

    override fun toString(): String {
        return ""
    }
}
