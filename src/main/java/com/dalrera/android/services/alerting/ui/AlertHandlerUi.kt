package com.dalrera.android.services.alerting.ui

import app.action.BroadcastAction
import app.action.Defaults
import app.action.LaunchIntentAction
import app.action.OpenAppAction
import app.action.OpenBrowserAction
import app.action.OpenPlayerAction
import app.action.UnknownAction
import app.navigation.ChronometerType
import app.alert.AlertHashes
import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.annotation.AnyThread
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.WorkerThread
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.dalrera.android.services.alerting.api.AlertHandler
import com.dalrera.android.services.alerting.ip.AlertData
import com.dalrera.android.services.alerting.local.AlertBroadcastReceiver
import com.dalrera.android.services.alerting.service.ResultActivity
import com.dalrera.androidtv.myapps.R
import fetcher.BitmapContentFetcher
import kotlinx.coroutines.runBlocking
import org.slf4j.LoggerFactory

/**
 * [AlertHandler] implementation of [DalreraAlertingUi] to manage alert received from remote provider.
 *
 * Notification can be displayed depending on alert data received/wanted.
 * Broadcast or Forward implementation to dispatch specific action from layer alerting to others modules.
 */
@Keep
open class AlertHandlerUi : AlertHandler {

    companion object {

        /**
         * Shared by every alert without a usable collapse key, message id or uri, so such alerts
         * overwrite one another.
         */
        private const val NOTIFICATION_ID_ALERT = 123456
        private const val NOTIFICATION_ICON_DEF = "com.dalrera.android.services.alerting.ui.notification.default_icon"
        private const val NOTIFICATION_ACCENT_COLOR_DEF = "com.dalrera.android.services.alerting.ui.notification.default_color"
        private const val NOTIFICATION_LARGE_ICON_DEF = "com.dalrera.android.services.alerting.ui.notification.default_large_icon"
        /**
         * Collapse key meaning "no collapsing". It is skipped when building the notification id so
         * the message id is used instead.
         */
        private const val REMOTE_MESSAGE_COLLAPSE_KEY_DEF = "do_not_collapse"

        private val LOGGER = LoggerFactory.getLogger(AlertHandlerUi::class.java)

        /**
         * The action that an alert's action uri names: delete (broadcast), open an app, the browser
         * (http or https only), the player, launch an intent, or unknown.
         */
        internal fun actionOf(actionUri: String): Defaults = when {
            // The delete action is matched first and is sent to AlertBroadcastReceiver rather
            // than to an activity.
            AlertData.getPathAfterPrefix(actionUri, "/_delete", true) != null -> {
                BroadcastAction
            }
            AlertData.getPathAfterPrefix(actionUri, "/_openapp/", false) != null -> {
                // Prepending "/" makes the remainder parse as a path. The first segment and
                // the optional second become the OpenAppAction arguments, and further segments
                // are ignored. No segment at all yields UnknownAction.
                val segments = Uri.parse(
                    "/" + AlertData.getPathAfterPrefix(actionUri, "/_openapp/", false)
                ).pathSegments
                if (segments.isNotEmpty()) {
                    OpenAppAction(segments[0], if (segments.size > 1) segments[1] else null)
                } else {
                    UnknownAction(actionUri)
                }
            }
            else -> {
                // a browser url which is not http(s) falls back to the next actions
                AlertData.getPathAfterPrefix(actionUri, "/_openbrowser/", true)?.let { url ->
                    val scheme = Uri.parse(url).scheme?.takeIf { "http".equals(it, ignoreCase = true) || "https".equals(it, ignoreCase = true) }
                    if (scheme != null) {
                        OpenBrowserAction(url)
                    } else {
                        null
                    }
                }
                    ?: AlertData.getPathAfterPrefix(actionUri, "/_openplayer/", true)?.let {
                        OpenPlayerAction(it)
                    }
                    ?: AlertData.getPathAfterPrefix(actionUri, "/_launchintent/", true)?.let {
                        LaunchIntentAction(it)
                    }
                    // other actions are not handled
                    ?: UnknownAction(actionUri)
            }
        }

        /**
         * Request code of a pending intent built from the callback source, the action and the alert.
         */
        internal fun hashAlertKey(source: String?, action: String?, alertData: AlertData): Int {
            // Kotlin templates print a null source as "null", so a null source and the text "null"
            // give the same code. Combining source, action and uri gives each button of one alert
            // its own request code, so FLAG_CANCEL_CURRENT on one button does not replace
            // another's PendingIntent.
            return "$source$action${alertData.uri}".hashCode()
        }
    }

    /**
     * Get context received when AlertHandler is created
     */
    val context: Context
    /**
     * Get current notification accent color used by this AlertHandler
     */
    @ColorInt
    var colorAccent: Int = 0
        private set
    /**
     * Get current notification large icon resource id used by this AlertHandler
     */
    @DrawableRes
    var largeNotificationIconRes: Int = 0
        private set

    /**
     * Get current notification resource id used by this AlertHandler
     */
    @DrawableRes
    var notificationIconRes = 0
        private set

    private val bitmapContentFetcherDelegate = lazy { BitmapContentFetcher() }

    /**
     * Creates a alert handler
     *
     * @param context [Context] to use (will get .applicationContext from it if any)
     */
    constructor(context: Context) {
        // The application context is kept so a long-lived handler does not hold on to an activity.
        this.context = context.applicationContext

        // metaData is null when the manifest declares no meta-data. An empty Bundle makes every
        // lookup below return 0.
        val metaData: Bundle = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13 and later take ApplicationInfoFlags. Older versions use the int
                // overload.
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())).metaData ?: Bundle()
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle()
            }
        } catch (ignored: PackageManager.NameNotFoundException) {
            // at this point, we can assume application exists
            Bundle()
        }

        // initialize notification properties
        notificationIconRes = metaData.getInt(NOTIFICATION_ICON_DEF, 0)
        // 0 means no color was declared. Otherwise the resource is read as a color state list,
        // which also accepts selector resources, and its default color is used.
        colorAccent = if (metaData.getInt(NOTIFICATION_ACCENT_COLOR_DEF, 0) == 0) 0 else AppCompatResources.getColorStateList(context, metaData.getInt(NOTIFICATION_ACCENT_COLOR_DEF, 0)).defaultColor
        largeNotificationIconRes = metaData.getInt(NOTIFICATION_LARGE_ICON_DEF, 0)
    }

    /**
     * Creates an alert handler
     *
     * @param context                [Context] to use (will get .applicationContext from it if any)
     * @param iconResId              Drawable resource id to use as notification small icon
     * @param colorAccent            Color to use as accent color for notification
     * @param largeIconRes           Drawable resource id to use as notification large icon
     */
    @JvmOverloads
    constructor(
        context: Context,
        @DrawableRes iconResId: Int,
        @ColorInt colorAccent: Int,
        @DrawableRes largeIconRes: Int = 0
    ) {
        this.context = context.applicationContext
        // initialize notification properties
        notificationIconRes = iconResId
        this.colorAccent = colorAccent
        largeNotificationIconRes = largeIconRes
    }

    /**
     * Display a notification for an [AlertData]
     *
     * @param alertData     Alert data that caused the notification to display
     * @param largeIcon     [Bitmap] to use as a large icon. could be null
     * @param bigPicture    [Bitmap] to use as a BigPicture
     */
    @WorkerThread
    open fun showNotification(alertData: AlertData, largeIcon: Bitmap?, bigPicture: Bitmap?, addHeadsUp: Boolean) {

        // the content title is the title within the alert data or the default content title.
        val notificationTitle = alertData.notificationTitle?.takeIf { it.isNotEmpty() }
                ?: getNotificationTitle()
        val channelId = resolveNotificationChannelId(alertData)

        // A null channel id falls back to "channel_def", the only channel
        // createNotificationChannel builds.
        val builder = NotificationCompat.Builder(context, channelId ?: "channel_def")
        builder.setVisibility(alertData.notificationVisibility)
        // A notification without a valid small icon is rejected when posted, so a placeholder is
        // always set.
        if (notificationIconRes != 0) {
            builder.setSmallIcon(notificationIconRes)
        } else
            builder.setSmallIcon(android.R.color.transparent)
        builder.setTicker(alertData.message)
        // With a chronometer, this time is its reference. A count-down counts toward it, and a
        // null value means now.
        builder.setWhen(alertData.alertWhen ?: System.currentTimeMillis())
        when (alertData.chronometerType) {
            ChronometerType.COUNT_UP -> {
                builder.setUsesChronometer(true)
                builder.setChronometerCountDown(false)
            }
            ChronometerType.COUNTDOWN -> {
                builder.setUsesChronometer(true)
                builder.setChronometerCountDown(true)
            }
            else -> {
                builder.setUsesChronometer(false)
            }
        }

        // this notification should be cancelled when selected
        builder.setAutoCancel(true)


        builder.setLargeIcon(largeIcon)

        builder.setContentTitle(notificationTitle)

        // A non-empty subtitle takes the content line. Otherwise the message is shown there.
        if (alertData.notificationSubtitle?.isNotEmpty() == true) {
            builder.setContentText(alertData.notificationSubtitle)
        } else {
            // The subText is not used because we use the content text for the message instead of a subtext
            builder.setContentText(alertData.message)
        }

        // The badge
        builder.setNumber(alertData.badge)

        // The heads-up mode
        if (addHeadsUp) {
            // Priority drives heads-up display only before Android 8. From then on, the channel
            // importance decides.
            builder.priority = NotificationCompat.PRIORITY_HIGH
        }

        // sets the notification style and initialize big picture style if required
        if (bigPicture != null) {
            val bigPictureStyle = NotificationCompat.BigPictureStyle(builder)
                .bigPicture(bigPicture)
                .setBigContentTitle(notificationTitle)
                .setSummaryText(alertData.message)
            // showBigPictureWhenCollapsed exists from Android 12. The picture replaces the
            // collapsed thumbnail only when no large icon occupies that slot.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                bigPictureStyle.showBigPictureWhenCollapsed(largeIcon == null)
            builder.setStyle(bigPictureStyle)
        } else {
            // set the expanded notification style
            builder.setStyle(NotificationCompat.BigTextStyle().setBigContentTitle(notificationTitle).bigText(alertData.message))
        }

        // Buttons are added in reverse numbering order, so button3 takes the first action slot.
        addAction(builder, alertData, alertData.button3Label, alertData.button3Icon, alertData.button3Action)
        addAction(builder, alertData, alertData.button2Label, alertData.button2Icon, alertData.button2Action)
        addAction(builder, alertData, alertData.button1Label, alertData.button1Icon, alertData.button1Action)

        var defaults = 0
        // A resolved sound uri replaces the default sound. An unresolved name falls back to
        // DEFAULT_SOUND. No sound field means no sound. Vibration is always requested. On Android
        // 8 and later, channel settings govern these.
        if (alertData.sound != null) {
            val soundUri = resolveSound(alertData.sound!!)
            if (soundUri != null) {
                builder.setSound(soundUri)
            } else {
                defaults = defaults or Notification.DEFAULT_SOUND
            }
        }
        defaults = defaults or Notification.DEFAULT_VIBRATE
        builder.setDefaults(defaults)

        // 0 leaves the notification without an accent color.
        builder.color = colorAccent

        // when alert is deleted, it must be trigger a callback
        val deletePi = buildServiceCallbackIntent(AlertHashes.hashAlertKey(AlertData.buildTypeString(1), "/_delete", alertData), alertData, alertData.buildLocalActionUri("/_delete"))
        if (deletePi != null) {
            builder.setDeleteIntent(deletePi)
        }

        // click on alert should mark the alert as clicked
        alertData.uri?.let { uri -> builder.setContentIntent(buildServiceCallbackIntent(AlertHashes.hashAlertKey(AlertData.buildTypeString(1), uri, alertData), alertData, uri)) }

        notify(alertData, builder)
    }

    /**
     * Default notification display function.
     *
     * Implementation will use [getBitmapContentFetcher] to retrieve Bitmap's content for large icon and for big picture.
     * This is done from [AlertData]'s `largeIconUri` and `bigPictureUri`.
     *
     * @param alertData The alert data that caused the notification to display
     */
    @WorkerThread
    private fun showNotification(alertData: AlertData, addHeadsUp: Boolean) {

        // load from large icon
        val largeIconUri = alertData.largeIconUri
        if (largeIconUri != null && largeIconUri.isNotEmpty()) {
            val largeIcon = runBlocking { getBitmapContentFetcher()!!.fetch(largeIconUri) }
            if (largeIcon != null) return showNotification(alertData, largeIcon, addHeadsUp)
        }

        // check if a large icon resource is defined
        var drawableId = if (largeNotificationIconRes == 0) null else largeNotificationIconRes

        // On Android 12 and later, dropping the large icon lets the big picture be shown in the
        // collapsed view.
        if (drawableId != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alertData.bigPictureUri != null) {
            // big picture will be used instead and it's available for Android 12 and later
            drawableId = null
        }

        // The decoded resource is passed as the large icon. Resource id 0 means no large icon.
        val smallIcon = if (drawableId == null) null else BitmapFactory.decodeResource(context.resources, drawableId)

        showNotification(alertData, smallIcon, addHeadsUp)
    }

    /**
     * Default notification display function.
     *
     * @param alertData The alert data that caused the notification to display
     * @param largeIcon Bitmap to use as large icon
     */
    @WorkerThread
    private fun showNotification(
        alertData: AlertData,
        largeIcon: Bitmap?,
        addHeadsUp: Boolean
    ) {

        // Without a big picture uri, the notification falls back to BigTextStyle.
        if (alertData.bigPictureUri != null) {
            // load from big picture
            val bigPicture = runBlocking { getBitmapContentFetcher()!!.fetch(alertData.bigPictureUri!!) }
            showNotification(alertData, largeIcon, bigPicture, addHeadsUp)
        } else {
            showNotification(alertData, largeIcon, null, addHeadsUp)
        }
    }

    /**
     * Add an action to the notification of an [AlertData]
     *
     * @param alertData     Alert data that caused the action to be added
     * @param label      Label for the notification action
     * @param icon       Icon for the notification action
     * @param action     Action to use
     */
    @WorkerThread
    open fun addAction(builder: NotificationCompat.Builder, alertData: AlertData, label: String?, icon: String?, action: String?) {

        if (action == null) {
            // no action to show
            return
        }

        // Delete is wired through the delete intent, never as a visible button.
        if (AlertData.getPathAfterPrefix(action, "/_delete", true) != null) {
            // the delete action is not displayed as an action
            return
        }

        var iconId = 0
        if (!icon.isNullOrEmpty()) {
            // icon has been specified within the alert data
            iconId = context.resources.getIdentifier(icon, "drawable", context.packageName)
        }

        // A button needs a label or a resolvable icon. With only a label, the default icon below
        // is used. With only an icon, the label is empty.
        if (iconId == 0 && (label == null || label.isEmpty())) {
            // no label, no icon within the alert data; no action to show
            return
        }

        if (iconId == 0) {
            // drawable defined by the icon does not exist in application; use SDK default icon
            iconId = R.drawable.dalrera_alerting_ui_action_icon
        }

        val pi = buildServiceCallbackIntent(AlertHashes.hashAlertKey(AlertData.buildTypeString(1), action, alertData), alertData, action)
        // buildServiceCallbackIntent returns a PendingIntent here, so the assertion holds unless
        // it is overridden to return null.
        builder.addAction(iconId, label ?: "", pi!!)
    }

    /**
     * Creates a [PendingIntent] which should be triggered from a click on an alert's UI.
     *
     * This function check if uri is an intent overridden.
     * If it's not is to trigger deepLink/forward/broadcast following uri definition.
     *
     * If this function is override in order to create a custom PendingIntent, it
     * has to call [createDeepLinkIntent] or [createForwardIntent] to get correct intent
     * used by the Service to handle action triggered.
     *
     * @param context [Context] to use
     * @param alertData Alert data that caused the action to be added
     * @param actionUri Action from which we want to build intent
     * @param source Source of the callback intent
     * @param pendingIntentId ID of associated pendingIntent
     * @param flags Pending intent flags.
     * @return      PendingIntent to use to trigger action
     */
    @WorkerThread
    fun buildAlertPendingIntent(
        context: Context,
        alertData: AlertData,
        actionUri: String,
        source: Int,
        pendingIntentId: Int,
        flags: Int
    ): PendingIntent {

        var pendingIntent: PendingIntent? = null

        // tries to fetch pending intent from override
        val overriddenIntent = overrideAlertIntent(alertData, actionUri)
        // An overriding intent takes precedence over deep-link and prefix handling and is always
        // started as an activity.
        if (overriddenIntent != null) {
            pendingIntent = PendingIntent.getActivity(context, pendingIntentId, overriddenIntent, flags)

            if (pendingIntent != null) {
                return pendingIntent
            }
        }

        // otherwise build intent from default implementation
        if (handleActionAsDeepLink(alertData, actionUri)) {
            val forwardIntent = createDeepLinkIntent(alertData, actionUri, source)
            pendingIntent = PendingIntent.getActivity(context, pendingIntentId, forwardIntent, flags)
        } else {

            val action = actionOf(actionUri)

            if (action is BroadcastAction) {
                pendingIntent = PendingIntent.getBroadcast(context, pendingIntentId, createForwardIntent(alertData, actionUri, source, AlertBroadcastReceiver::class.java), flags)
            } else if (action is OpenAppAction || action is OpenBrowserAction || action is OpenPlayerAction || action is LaunchIntentAction) {
                // Recognised actions go through ResultActivity with no transition animation.
                // Unknown actions use the deep link intent instead.
                val forwardIntent = createForwardIntent(alertData, actionUri, source, ResultActivity::class.java).also {
                    it.putExtra("ih_bkb_ipa", true)
                    it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                }
                pendingIntent = PendingIntent.getActivity(context, pendingIntentId, forwardIntent, flags)
            } else {
                pendingIntent = PendingIntent.getActivity(context, pendingIntentId, createDeepLinkIntent(alertData, actionUri, source), flags)
            }
        }

        // getActivity and getBroadcast return null only with FLAG_NO_CREATE. Callers must not pass
        // that flag, or this throws.
        return pendingIntent!!
    }

    /**
     * Build notificationId for an alert.
     * This ID will be used by the [NotificationManagerCompat] in order to release the notification
     * if a message with the same collapse key has already been received.
     *
     * @param alertData Alert data to use
     *
     * @return Integer value to use as not Id.
     */
    @WorkerThread
    open fun buildNotificationId(alertData: AlertData): Int {

        // Precedence: a collapse key other than "do_not_collapse", then the message id, then the
        // uri, then the fixed id. Alerts sharing an id replace each other. For example, two alerts
        // with collapse key "news" show as one notification.
        var notificationIdHash =
            // collapse key is the most prioritized hash
            (alertData.collapseKey?.takeIf { it != REMOTE_MESSAGE_COLLAPSE_KEY_DEF }
                ?:
                // message id is the next most prioritized hash
                alertData.messageId)?.hashCode()
                ?: // alert's uri is the lowest prioritized hash
                alertData.uri?.hashCode()
                ?: NOTIFICATION_ID_ALERT

        return notificationIdHash
    }

    /**
     * Build a callbackServiceIntent for an AlertData.
     *
     * Following methods can be overridden to change returned [PendingIntent]:
     * - [buildAlertPendingIntent]
     * - [handleActionAsDeepLink]
     * - [createDeepLinkIntent]
     * - [createForwardIntent]
     *
     * @param pendingIntentId   A unique request code associated to this pending intent.
     * @param alertData         Alert that is building this callback pendingIntent
     * @param action            Information used to identify action that user provide.
     * @return                  Callback intent
     */
    @WorkerThread
    open fun buildServiceCallbackIntent(pendingIntentId: Int, alertData: AlertData, action: String): PendingIntent? {
        // FLAG_CANCEL_CURRENT replaces an earlier PendingIntent with the same request code and
        // matching intent, so the alert bundle in the extras is always the latest one.
        // FLAG_IMMUTABLE sets the mutability, which Android 12 and later requires.
        val pi = buildAlertPendingIntent(context, alertData, action, 1, pendingIntentId, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Intent is completely build, we just return it.
        return pi
    }

    /**
     * Returns an Intent forwarded to the given component within current application.
     *
     * Following parameters will be provided over the intent:
     * - AlertData: `com.dalrera.services.alerting.alert.data` [Bundle] containing alert data converted with [AlertData.toBundle].
     * - Action URI: String extra `com.dalrera.services.alerting.ALERT_CALLBACK.action` action uri that caused intent creation.
     * - Source: String extra `com.dalrera.services.alerting.ALERT_CALLBACK.source` source of the callback intent.
     *
     * @param alertData     Alert data to provide to the intent.
     * @param action        Action from which we are building current forward intent.
     * @param source        Source of the callback intent.
     * @param className     Component that should be forwarded.
     * @return              Intent to forward.
     */
    open fun createForwardIntent(alertData: AlertData, action: String?, source: Int, className: Class<*>): Intent {
        val intent = Intent(context, className).apply {
            // An explicit component and package keep the callback inside this application.
            `package` = context.packageName
            // Extras are not compared when PendingIntents are matched. Because every forward
            // intent shares this action, only the request code tells them apart.
            this.action = "com.dalrera.services.alerting.ALERT_CALLBACK"

            val wsSource = AlertData.buildTypeString(source)
            putExtra("com.dalrera.services.alerting.alert.data", alertData.toBundle(null))
            putExtra("com.dalrera.services.alerting.ALERT_CALLBACK.action", action)
            putExtra("com.dalrera.services.alerting.ALERT_CALLBACK.source", wsSource)
        }

        return intent
    }

    /**
     * Returns an Intent to send to an activity, deep link Intent.
     *
     * @param alertData     Alert data to provide to the intent.
     * @param uri           Uri from which we are building current forward intent.
     *
     * @return Deep link Intent right to open an activity based on uri.
     */
    open fun createDeepLinkIntent(alertData: AlertData, uri: String, source: Int): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /*
     * Create a notification channel
     *
     * @param channelId the channel id
     */
    @WorkerThread
    @CallSuper
    override fun createNotificationChannel(channelId: String): NotificationChannel? {
        // Only "channel_def" is built here. Any other id returns null.
        if ("channel_def" == channelId) {
            return NotificationChannel(
                "channel_def",
                context.getString(R.string.dalrera_alerting_ui_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
                enableLights(true)
                enableVibration(true)
                // The notification light uses the same accent color as the notification.
                lightColor = colorAccent
            }
        }
        return null
    }

    /*
     * Handle an external alert data to show notification
     *
     * @param alertData the alert data to show
     */
    @WorkerThread
    override fun handleNotificationAlertDisplay(alertData: AlertData, addHeadsUp: Boolean) {
        showNotification(alertData, addHeadsUp)
    }

    /*
     * Handle an alert data to delete notification
     *
     * @param alertData the alert data to delete
     */
    @WorkerThread
    override fun handleNotificationAlertDeletion(alertData: AlertData) {
        // This must produce the same id that notify used, otherwise the shown notification is not
        // cancelled.
        NotificationManagerCompat.from(context).cancel(buildNotificationId(alertData))

    }

    @WorkerThread
    override fun handleSunAlertData(alertData: AlertData): Boolean {
        return false // no sun alert
    }

    /*
     * Handle an technical alert data.
     * Interface function called into a worker thread
     *
     * @param alertData the alert data to intercept
     */
    @WorkerThread
    @CallSuper
    override fun handleTechnicalAlert(alertData: AlertData) {
        // intercept technical alerts within implementation
    }

    /**
     * Dispatch an external alert to the UI module
     *
     * @param alertData the alert data of the external alert
     */
    @WorkerThread
    @CallSuper
    override fun handleExternalAlert(alertData: AlertData) {
        // intercept external alert within implementation
    }

    /**
     * Add the notification.
     *
     * @param builder The builder to create the notification
     */
    @WorkerThread
    open fun notify(alertData: AlertData, builder: NotificationCompat.Builder) {

        // Without the POST_NOTIFICATIONS grant, nothing is posted and no error is raised.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            val notificationManager = NotificationManagerCompat.from(context)
            val notificationId = buildNotificationId(alertData)
            val notification = builder.build()
            // This overrides the ticker set on the builder. An empty message becomes a null
            // ticker.
            notification.tickerText = alertData.message.run {
                if (this.isNullOrEmpty()) {
                    // no alert data message; no ticker text
                    null
                } else {
                    // use alert data's message
                    this
                }
            }
            notificationManager.notify(notificationId, notification)
        }
    }

    /**
     * Open or retrieve or create an Intent corresponding to an action defined within an alert data.
     *
     * @param alertData     the alert data from which an Intent must be built
     * @param uri           The uri provide by the alert data to get Intent associated
     *
     * @return the Intent created or override by specific implementation
     */
    override fun overrideAlertIntent(alertData: AlertData, uri: String): Intent? {
        return null
    }

    /**
     * Get name of default notification channel.
     *
     * Note: current implementation always returns `channel_def`, any implementation
     * override this.
     *
     * @return The name of the default channel to use
     */
    @WorkerThread
    override fun resolveNotificationChannelId(alertData: AlertData): String? {
        return "channel_def"
    }

    @AnyThread
    override fun notifyAlertCallback(source: String?, uri: String?, alertData: AlertData) {
    }

    /**
     * Get name of default notification content title used within notifications.
     *
     * If this function is not override, notifications text will contain an empty title.
     *
     * @return Name of default notification content title
     */
    @WorkerThread
    open fun getNotificationTitle(): String {
        // An empty title is used whenever the alert data carries no non-empty title.
        return ""
    }

    /**
     * resolve notification sound uri.
     *
     * If implementation manage different sounds, a uri will be returned here.
     * Otherwise `null` should be returned and built-in alert sound will be used.
     *
     * @return The notification sound uri, or null
     */
    @WorkerThread
    open fun resolveSound(soundName: String?): Uri? {
        return null // no default sound
    }

    /**
     * If function returns yes, action will be forwarded as a uri to [createDeepLinkIntent].
     *
     * @param alertData the alert data that caused the notification to display
     * @param uri The uri to handle as a deep link
     *
     * @return true if this action is a deep link, else false
     */
    @WorkerThread
    override fun handleActionAsDeepLink(alertData: AlertData, uri: String?): Boolean {
        return false // no handled deep link
    }

    /**
     * Get the [BitmapContentFetcher] to use to fetch a [Bitmap] from its content.
     *
     * [BitmapContentFetcher] is lazily created.
     *
     * @return The BitmapContentFetcher to use
     */
    open fun getBitmapContentFetcher(): BitmapContentFetcher? {
        // The fetcher is created on first access and reused afterwards.
        return this.bitmapContentFetcherDelegate.value
    }
}
