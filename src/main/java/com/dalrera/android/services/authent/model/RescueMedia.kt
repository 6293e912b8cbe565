package com.dalrera.android.services.authent.model

import androidx.annotation.Keep

@Keep
/**
 * The modification you want to performed
 * - Phone number
 * - Rescue email
 */
enum class RescueMedia {
    /**
     * Reordering these constants changes each one's ordinal.
     */
    PHONE_NUMBER,
    EMAIL
}
