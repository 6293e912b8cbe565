/*
 * Holds a person's profile: civility and names, ASC and OTT ids, fixed and mobile lines, logins,
 * rescue mobile and email with confirmation dates, finalization date and a required account type.
 */
package authent.model

import model.AccountType
import model.UpsLightLineFix
import model.UpsLightLineMobile
import org.slf4j.LoggerFactory
import java.util.Date

data class UpsLightContent(
    val civility: String?,
    val firstName: String?,
    val lastName: String?,
    val idAsc: String?,
    val idOTT: String?,
    val fixLineList: List<UpsLightLineFix>?,
    val mobileLineList: List<UpsLightLineMobile>?,
    val loginList: List<String>?,
    val rescueMobileConfirmationDate: Date?,
    val rescueMobile: String?,
    val rescueEmailConfirmationDate: Date?,
    val rescueEmail: String?,
    val accountFinalizationDate: Date?,
    val accountType: AccountType
) {
    companion object {
        /**
         * Runs once when the class is loaded, not once per instance.
         */
        init {
            // Logger obtained for this class; the result is not kept
            LoggerFactory.getLogger(UpsLightContent::class.java)
        }
    }
}
