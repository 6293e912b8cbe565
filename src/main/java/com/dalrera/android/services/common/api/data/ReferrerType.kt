/*
 * Enumerates the referrer kinds; each string value is what gets stored in and matched from intent
 * bundles.
 */
package com.dalrera.android.services.common.api.data

enum class ReferrerType(val value: String) {
    MANUAL("manual"),
    PUSH("push"),
    UNIVERSAL_LINK("universal_link"),
    CROSS_APP("cross_app"),
    WIDGET("widget"),
    REFRESH("refresh")
}
