/*
 * Maps the web-service user profile into UpsLightContent. Plain fields are copied, the fixed and
 * mobile line lists are mapped element by element, the three date strings are parsed, and the
 * account type label becomes an enum. The line mappings return default-constructed model objects,
 * so only the number of lines carries over. Each date is tried in two formats in turn and ends up
 * null when neither fits.
 */
package com.dalrera.android.services.authent.ws.cas

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.slf4j.LoggerFactory

import model.AccountType
import authent.model.UpsLightContent
import model.UpsLightLineFix
import model.UpsLightLineMobile

private const val VINCI_ACCOUNT_TYPE_LABEL = "VINCI"
private const val FORMAT_DATE_UPS = "yyyy/MMM/dd HH:mm:ss Z"
private const val FORMAT_DATE_FULL = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
/**
 * Matches 0 followed by exactly 9 or exactly 13 digits and nothing else, so 0612345678 passes and
 * 612345678 fails.
 */
private val regex = Regex("^0(\\d{9}|\\d{13})$")
private val LOGGER = LoggerFactory.getLogger("UpsLightConverter")

internal fun WsUpsLightContent.toUpsLightContent() = UpsLightContent(
    civility = this.civility,
    firstName = this.firstName,
    lastName = this.lastName,
    idAsc = this.idAsc,
    idOTT = this.idOTT,
    fixLineList = convertWsUpsLightLineFixList(this.fixLineList),
    mobileLineList = convertWsUpsLightLineMobileList(this.mobileLineList),
    loginList = this.loginList,
    rescueMobileConfirmationDate = parseDate(this.rescueMobileConfirmationDate),
    rescueMobile = this.rescueMobile,
    rescueEmailConfirmationDate = parseDate(this.rescueEmailConfirmationDate),
    rescueEmail = this.rescueEmail,
    accountFinalizationDate = parseDate(this.accountFinalizationDate),
    accountType = if (this.accountType == VINCI_ACCOUNT_TYPE_LABEL) {
        AccountType.VINCI
    } else {
        AccountType.LEGACY
    }
)

internal fun WsUpsLightLineFix.toUpsLightLineFix(): UpsLightLineFix {
    // the line details are read but not carried into the result
    this.ndi?.isValidNumber()
    this.profilPsw
    this.joyaStatus
    this.csuStatus
    this.idNc
    this.numericable
    this.crmId
    this.gamme
    this.technoLine
    this.pseudo
    return UpsLightLineFix()
}

/**
 * A null list yields an empty list, never null; order and duplicates are kept.
 */
internal fun convertWsUpsLightLineFixList(list: List<WsUpsLightLineFix>?): List<UpsLightLineFix> {
    val result = ArrayList<UpsLightLineFix>()
    list?.forEach {
        result.add(it.toUpsLightLineFix())
    }
    return result
}

internal fun WsUpsLightLineMobile.toUpsLightLineMobile(): UpsLightLineMobile {
    // the line details are read but not carried into the result
    this.profilPsw
    this.joyaStatus
    this.msisdn
    this.csuStatus
    this.segment
    this.pseudo
    return UpsLightLineMobile()
}

/**
 * As with the fixed lines, a null list in gives an empty list out.
 */
internal fun convertWsUpsLightLineMobileList(list: List<WsUpsLightLineMobile>?): List<UpsLightLineMobile> {
    val result = ArrayList<UpsLightLineMobile>()
    list?.forEach {
        result.add(it.toUpsLightLineMobile())
    }
    return result
}

/**
 * Whole-string match against the file's number pattern; the call with a null receiver is skipped.
 */
fun String.isValidNumber() = regex.matches(this)

/**
 * The UPS pattern uses English month abbreviations and a numeric offset. DateFormat.parse reads a
 * matching prefix and ignores trailing text.
 */
private fun parseDate(date: String?): Date? {
    var result: Date? = null
    // Null and empty strings skip parsing and return null without throwing.
    if (date?.isNotEmpty() == true) {
        try {
            // A new formatter is built on each call, so no SimpleDateFormat, which is not
            // thread-safe, is shared between threads.
            result = SimpleDateFormat(
                FORMAT_DATE_UPS,
                Locale.US
            ).parse(date)
        } catch (exception: ParseException) {
            try {
                // The quoted 'Z' is literal text, not an offset, so the time zone is set
                // to UTC explicitly.
                result = SimpleDateFormat(
                    FORMAT_DATE_FULL,
                    Locale.FRANCE
                ).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(date)
            } catch (exception: ParseException) {
                // unparseable in both formats: the date stays null
            }
        }
    }
    return result
}
