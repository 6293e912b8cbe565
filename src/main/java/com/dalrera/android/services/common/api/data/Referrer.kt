/*
 * Represents a referrer as a closed set of kinds, each carrying an optional source and detail
 * string, and moves it through Android intents. putReferrerExtra packs the type value, source and
 * detail into a nested bundle under one extra key. getReferrerFromBundleExtra reads that bundle
 * back and rebuilds the matching subclass from the type value, and removeReferrerExtra drops it.
 * createFromTrigger builds a referrer straight from a Trigger.
 */
package com.dalrera.android.services.common.api.data

import android.content.Intent
import android.os.Bundle
import androidx.annotation.RestrictTo
import org.slf4j.LoggerFactory

/**
 * Subclasses pass their own properties up as source and detail, so a PushReferrer's serviceName
 * and pushId are stored under the shared source and detail keys.
 */
sealed class Referrer(
    private val type: ReferrerType,
    open val source: String?,
    open val detail: String?
) {
    companion object {

        /**
         * Key of the nested bundle inside the intent; the three keys below index entries within
         * that nested bundle, not the intent's own extras.
         */
        private const val BUNDLE_KEY_BUNDLE_REFERRER = "r_bkb_r"
        private const val BUNDLE_KEY_STRING_REFERRER_TYPE = "r_bki_rt"
        private const val BUNDLE_KEY_STRING_REFERRER_SOURCE = "r_bks_rs"
        private const val BUNDLE_KEY_STRING_REFERRER_DETAIL = "r_bks_rd"

        private val LOGGER = LoggerFactory.getLogger(Referrer::class.java)

        /**
         * Create referrer from trigger
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        fun createFromTrigger(trigger: Trigger): Referrer? {
            // Only triggers of type 7 come from another application
            return if (trigger.typeInt == 7) {
                // A null trigger source becomes an empty string because CrossAppReferrer requires
                // a non-null package name.
                CrossAppReferrer(trigger.source ?: "", trigger.url)
            } else {
                null
            }
        }

        /**
         * Retrieve the referrer embedded in intent
         * @return a referrer or null if none found
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        fun Intent?.getReferrerFromBundleExtra(): Referrer? {
            return if (this != null) {
                // With no nested bundle, nothing was attached by putReferrerExtra, so the method
                // returns null early.
                val intentBundle = getBundleExtra(BUNDLE_KEY_BUNDLE_REFERRER) ?: return null
                val sourceTypeString: String? =
                    intentBundle.getString(BUNDLE_KEY_STRING_REFERRER_TYPE, null)
                // A missing or empty type string cannot match any kind, so no referrer is built.
                if (sourceTypeString != null && sourceTypeString.isNotEmpty()) {
                    val source: String? =
                        intentBundle.getString(BUNDLE_KEY_STRING_REFERRER_SOURCE, null)
                    val detail: String? =
                        intentBundle.getString(BUNDLE_KEY_STRING_REFERRER_DETAIL, null)
                    try {
                        // Matches the stored string against the ReferrerType values; for example
                        // "push" rebuilds a PushReferrer with source as serviceName and detail as
                        // pushId. A type with no branch here, such as refresh, falls to else and
                        // yields null.
                        when (sourceTypeString) {
                            ReferrerType.MANUAL.value -> ManualReferrer(source, detail)
                            ReferrerType.PUSH.value -> PushReferrer(source, detail)
                            ReferrerType.UNIVERSAL_LINK.value -> UniversalLinkReferrer(
                                source,
                                detail
                            )
                            // These two kinds need a non-null source; when it is absent, the !!
                            // throws and the catch below turns that into a null result.
                            ReferrerType.CROSS_APP.value -> CrossAppReferrer(source!!, detail)
                            ReferrerType.WIDGET.value -> WidgetReferrer(source!!, detail)
                            else -> null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }
        }

        /**
         * Push a referrer as bundle in intent by bundle
         */
        fun Intent.putReferrerExtra(referrer: Referrer?) {
            // A null referrer leaves the intent untouched, so any referrer bundle already attached
            // stays in place.
            referrer?.let {
                putExtra(BUNDLE_KEY_BUNDLE_REFERRER, it.exportToExternalBundle())
            }
        }

        /**
         * Remove a referrer bundle from intent
         */
        fun Intent.removeReferrerExtra() {
            removeExtra(BUNDLE_KEY_BUNDLE_REFERRER)
        }
    }

    /**
     * Export referrer into a bundle
     */
    private fun exportToExternalBundle(): Bundle {
        // Writes the same three keys that getReferrerFromBundleExtra reads, storing the type as
        // its string value rather than the enum name.
        return Bundle().apply {
            putString(BUNDLE_KEY_STRING_REFERRER_TYPE, type.value)
            putString(BUNDLE_KEY_STRING_REFERRER_SOURCE, source)
            putString(BUNDLE_KEY_STRING_REFERRER_DETAIL, detail)
        }
    }

    /**
     * Exposes the type's string value while the enum itself stays private.
     */
    val typeValue: String
        get() = type.value

    @Suppress("unused")
    data class ManualReferrer(
        override val source: String?,
        override val detail: String?
    ) : Referrer(ReferrerType.MANUAL, source, detail)

    @Suppress("unused")
    data class PushReferrer(
        val serviceName: String?,
        val pushId: String?
    ) : Referrer(ReferrerType.PUSH, serviceName, pushId)

    @Suppress("unused")
    data class UniversalLinkReferrer(
        override val source: String?,
        val fullUrl: String?
    ) : Referrer(ReferrerType.UNIVERSAL_LINK, source, fullUrl)

    @Suppress("unused")
    data class CrossAppReferrer(
        val sourcePackageName: String,
        val deeplink: String?
    ) : Referrer(ReferrerType.CROSS_APP, sourcePackageName, deeplink)

    @Suppress("unused")
    data class WidgetReferrer(
        val widgetId: String,
        val deeplink: String?
    ) : Referrer(ReferrerType.WIDGET, widgetId, deeplink)

    /**
     * Both fields default to null, so RefreshReferrer() builds a referrer with no source or
     * detail.
     */
    data class RefreshReferrer(
        override val source: String? = null,
        override val detail: String? = null
    ) : Referrer(ReferrerType.REFRESH, source, detail)
}
