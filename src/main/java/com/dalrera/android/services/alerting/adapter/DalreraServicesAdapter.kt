package com.dalrera.android.services.alerting.adapter

import android.app.NotificationChannel
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.AnyThread
import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import androidx.annotation.WorkerThread
import androidx.core.app.NotificationManagerCompat
import com.dalrera.android.services.alerting.api.AlertHandler
import com.dalrera.android.services.alerting.ip.AlertData
import com.dalrera.android.services.common.api.data.Event
import core.KeyValueStoreProvider
import app.sync.LaunchCounter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory
import push.TokenType
import events.EventRepository
import api.KeyValueUpdateRepository
import api.PushTokenService as PushRepository
import store.PreferencesKeyValueStore

/**
 * Adapter permettant de faire le pont entre les services d'alerting [AlertHandler] et de common [EventRepository]
 *
 * @param context context utilisé
 * @param alertHandler [AlertHandler] utilisé pour la gestion des alertes
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
open class DalreraServicesAdapter(
    open val context: Context,
    open val alertHandler: AlertHandler?,
    open val keyValueUpdateRepository: KeyValueUpdateRepository?,
    open val getPushRepository: () -> PushRepository?,
    open var getEventRepository: () -> EventRepository?
) : AlertHandler {

    //region Override of AlertHandler

    /**
     * Permet de savoir si une alerte peut être envoyée
     *
     * @return `true` si les notifications sont activées, `false` sinon
     */
    open fun isAlertingEnabled(): Boolean {
        // Only the app-wide notification switch is checked, so a disabled individual channel still
        // counts as enabled.
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Méthode permettant de retraiter un [AlertData] avant son envoie vers une alerte
     *
     * @param alertData [AlertData] reçue
     * @param action un nom d'action si couplée avec une notification ou `null` si aucune action n'est déclarée
     * @return `true` si une action à été déclenchée par le [AlertData] sinon `false`
     */
    @WorkerThread
    override fun handleActionAsDeepLink(alertData: AlertData, action: String?): Boolean {
        // No action is ever handled here, so the caller always sees that nothing was triggered.
        return false
    }

    /**
     * Méthode appelée de manière synchrone pour indiquer qu'une alerte à été reçue et traitée
     *
     * @param category catégorie de l'alerte traitée
     * @param subCategory sous catégorie de l'alerte traitée
     * @param alertData [AlertData] alerte associée à l'évênement
     */
    @AnyThread
    override fun notifyAlertCallback(category: String?, subCategory: String?, alertData: AlertData) {
        // Rien n'est rediffusé
    }

    override fun overrideAlertIntent(alertData: AlertData, uri: String): Intent? {
        return null
    }

    /**
     * Ajoute une channel de notification qui ne serait pas définie par la librairie
     *
     * @param channelId id de la channel.
     * @return la notification channel ajoutée
     */
    override fun createNotificationChannel(channelId: String): NotificationChannel? {
        // Channels come only from alertHandler; without one, null is returned.
        return alertHandler?.createNotificationChannel(channelId)
    }

    @WorkerThread
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    override fun handleExternalAlert(alertData: AlertData) {
        alertHandler?.handleExternalAlert(alertData)
    }

    @WorkerThread
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    override fun handleNotificationAlertDeletion(alertData: AlertData) {
        alertHandler?.handleNotificationAlertDeletion(alertData)
    }

    @WorkerThread
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    override fun handleNotificationAlertDisplay(alertData: AlertData, addHeadsUp: Boolean) {
        alertHandler?.handleNotificationAlertDisplay(alertData, addHeadsUp)
    }

    override fun handleSunAlertData(alertData: AlertData): Boolean {
        // Without alertHandler the alert is reported as not handled.
        return alertHandler?.handleSunAlertData(alertData) ?: false
    }

    @WorkerThread
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    override fun handleTechnicalAlert(alertData: AlertData) {
        // Key-value updates apply only when a repository resolves. The alert is forwarded to
        // alertHandler afterwards in every case.
        resolveKeyValueUpdateRepository()?.let {
            keyOverrideRepository ->
            val fuuid = alertData.uri?.let { Uri.parse(it).path?.let { Uri.parse(Uri.decode(it)) }?.takeIf { it.lastPathSegment == "pushKeyValue" } }
            fuuid?.let { uri ->
                val queryKeyValueMap = uri.queryParameterNames.orEmpty().map { key -> key to uri.getQueryParameter(key) }.toMap()
                // Any repository that is not the services' LaunchCounter makes this cast throw
                // ClassCastException.
                val coreServices = (keyOverrideRepository as LaunchCounter).coreServices
                /*
                Les valeurs VoteStore ne sont appliquées que si la campagne a changé ou si aucune campagne
                n'est fournie.
                 */
                val resetVoteStoreValue = queryKeyValueMap["voteStoreCampaign"]
                    ?.let { newCampaignId ->
                        val previousCampaignId = PreferencesKeyValueStore.getString(
                            (KeyValueStoreProvider.get(coreServices.context) as PreferencesKeyValueStore).preferences,
                            PreferencesKeyValueStore.namespace("services.core", false),
                            "poll.voteStoreCampaignId",
                            null
                        )
                        // The new campaign id is stored before the comparison result is used, so
                        // resending the same campaign is skipped next time.
                        PreferencesKeyValueStore.putString(
                            (KeyValueStoreProvider.get(coreServices.context) as PreferencesKeyValueStore).preferences,
                            PreferencesKeyValueStore.namespace("services.core", false),
                            "poll.voteStoreCampaignId",
                            newCampaignId
                        )
                        // If "A" is stored, receiving "A" gives false and the values are skipped.
                        // Receiving "B" gives true. If no id is stored yet, the result is also
                        // true.
                        previousCampaignId != newCampaignId
                    } ?: true

                if (resetVoteStoreValue) {
                    // Unknown keys are ignored, and values that fail to parse write nothing.
                    queryKeyValueMap.forEach { entry ->
                        val value = entry.value
                        // voteStoreEnabling and voteStoreActivationDate both write
                        // poll.voteStoreEnablingDate. When both are present, the one later in the
                        // query wins, because toMap keeps query order.
                        when (entry.key) {
                            "voteStoreCampaign" -> Unit
                            "voteStoreEnabling" ->
                                value?.toDoubleOrNull()?.let {
                                    // The parsed number is only checked; the current time in
                                    // milliseconds is stored instead of it.
                                    PreferencesKeyValueStore.putString(
                                        (KeyValueStoreProvider.get(coreServices.context) as PreferencesKeyValueStore).preferences,
                                        PreferencesKeyValueStore.namespace("services.core", false),
                                        "poll.voteStoreEnablingDate",
                                        System.currentTimeMillis().toString()
                                    )
                                }
                            "voteStoreActivationDate" ->
                                value?.toLongOrNull()?.let {
                                    // The given long is stored unchanged, as a string.
                                    date ->
                                    PreferencesKeyValueStore.putString(
                                        (KeyValueStoreProvider.get(coreServices.context) as PreferencesKeyValueStore).preferences,
                                        PreferencesKeyValueStore.namespace("services.core", false),
                                        "poll.voteStoreEnablingDate",
                                        date.toString()
                                    )
                                }
                            "voteStoreScenario" -> value?.toIntOrNull()?.let {
                                // Stored as a string after checking that it parses as an Int.
                                scenario ->
                                PreferencesKeyValueStore.putString(
                                    (KeyValueStoreProvider.get(coreServices.context) as PreferencesKeyValueStore).preferences,
                                    PreferencesKeyValueStore.namespace("services.core", false),
                                    "poll.voteStoreScenario",
                                    scenario.toString()
                                )
                            }
                            "voteStoreDuration" -> value?.toIntOrNull()?.let {
                                duration ->
                                PreferencesKeyValueStore.putString(
                                    (KeyValueStoreProvider.get(coreServices.context) as PreferencesKeyValueStore).preferences,
                                    PreferencesKeyValueStore.namespace("services.core", false),
                                    "poll.voteStoreDuration",
                                    duration.toString()
                                )
                            }
                        }
                    }
                }
            }
        }
        // Forwarded whether or not a key-value update was applied.
        alertHandler?.handleTechnicalAlert(alertData)
    }

    @WorkerThread
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    override fun resolveNotificationChannelId(alertData: AlertData): String {
        // Used when there is no handler or the handler returns null.
        return alertHandler?.resolveNotificationChannelId(alertData) ?: "channel_def"
    }

    //endregion

    //region Public methods

    /**
     * Enregistrement de l'id de push
     *
     * @param pushId id à enregistrer
     */
    fun registerPushId(pushId: String?) {
        // The repository is fetched on each call, so one that becomes available later is picked
        // up. With none, the id is dropped.
        getPushRepository()?.let {
            repository ->
            CoroutineScope(Dispatchers.IO).launch {
                repository.updateToken(pushId)
            }
        }
    }

    /**
     * Method used to retrieve the key-value repository
     */
    open fun resolveKeyValueUpdateRepository(): KeyValueUpdateRepository? = keyValueUpdateRepository

    @AnyThread
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    fun updateToken(tokenType: TokenType, token: String) {
        getPushRepository()?.let {
            CoroutineScope(Dispatchers.IO).launch {
                // Every token type other than HMS is reported as "firebase".
                it.updateToken(token, if (tokenType == TokenType.HMS) "hms" else "firebase")
            }
        }
    }

    /**
     * Log un event
     *
     * @param event
     */
    @AnyThread
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    open fun logEvent(event: Event) {
        // Only IllegalStateException is swallowed; any other exception reaches the caller.
        try {
            getEventRepository()?.storeEvent(event)
        } catch (exception: IllegalStateException) {
            // L'event est ignoré si le repository n'est pas disponible
        }
    }

    //endregion

    companion object {
        private val LOGGER = LoggerFactory.getLogger(DalreraServicesAdapter::class.java)
    }
}
