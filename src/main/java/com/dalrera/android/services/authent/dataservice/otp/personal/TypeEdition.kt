package com.dalrera.android.services.authent.dataservice.otp.personal

import androidx.annotation.Keep

/**
 * Enumeration Info Personnelle
 */
@Keep
enum class TypeEdition {
    /**
     * Reordering these constants changes each one's ordinal.
     */
    ADRESSE_CONTACT, // adresse de contact
    EMAIL_CONTACT, // email de contact
    NUMERO_MOBILE_CONTACT, // numéro mobile de contact
    NUMERO_FIXE_CONTACT // numéro fixe de contact
}
