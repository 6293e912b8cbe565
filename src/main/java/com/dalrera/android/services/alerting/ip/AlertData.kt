/*
 * Holds one push alert as key/value data and turns its raw strings into typed values for building
 * a notification. The data comes from two places: the data map of an optional RemoteMessage, and a
 * local Bundle that every setter writes to. Each constructor fills these from a different input: a
 * saved Bundle, another alert, a RemoteMessage, or explicit fields. The `build*` helpers map raw
 * strings to ints or enums, falling back to a default. toBundle exports the local Bundle, and the
 * Bundle constructor can rebuild an alert from that export, including any RemoteMessage stored in
 * it.
 */
package com.dalrera.android.services.alerting.ip

import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import androidx.core.os.BundleCompat
import com.dalrera.android.services.platform.interfaces.RemoteMessage
import org.slf4j.LoggerFactory
import app.navigation.ChronometerType
import java.util.Locale

/**
 * Most getters read the remote data map first and the Bundle only when that lookup gives null. So
 * a value written through a setter is only seen by its getter when the remote data has no entry
 * for that key. The properties chronometerType and alertWhen read only the Bundle.
 */
@Keep
open class AlertData {

    companion object {
        private val LOGGER = LoggerFactory.getLogger(AlertData::class.java)

        const val KEY_SUN_VERSION = "sun_push_version"
        const val KEY_ID = "push_id"
        const val KEY_MSG = "body_text"
        const val KEY_MSG_HTML = "body_html"
        const val KEY_NOTIFICATION_TITLE = "title"
        const val KEY_NOTIFICATION_SUBTITLE = "subtitle"
        private const val KEY_BIG_PICTURE_URI = "image_url"
        const val KEY_LARGE_ICON_URI = "icon_url"
        const val KEY_WEBVIEW_URI = "webview_url"
        const val KEY_WHEN = "when"
        const val KEY_URL = "default_action_url"
        const val KEY_END_TIME = "endtime"
        const val KEY_TYPE = "type"
        const val KEY_TYPE_FOREGROUND = "type_foreground"
        const val KEY_CHRONOMETER = "chronometer"
        const val KEY_BADGE = "badge"
        const val KEY_SOUND = "sound"
        const val KEY_CAMPAIGN_ID = "campaign_id"
        /**
         * Button keys are a prefix followed by a suffix, so button 1's label is stored under
         * "btn1.label" and button 3's action under "btn3.action_url".
         */
        private const val KEY_BASE_BUTTON1_DEF = "btn1."
        private const val KEY_BASE_BUTTON2_DEF = "btn2."
        private const val KEY_BASE_BUTTON3_DEF = "btn3."
        private const val KEY_SUFFIX_BUTTON_LABEL = "label"
        private const val KEY_SUFFIX_BUTTON_ACTION = "action_url"
        private const val KEY_SUFFIX_BUTTON_ICON = "icon"
        /**
         * Bundle entry that holds the RemoteMessage as a Parcelable. The Bundle constructor uses
         * it to restore remoteMessage.
         */
        private const val KEY_REMOTE_MESSAGE = "fcmRemoteMessage"
        private const val KEY_VISIBILITY_LEVEL = "visibility_level"
        private const val VISIBILITY_PUBLIC_VALUE = "public"
        private const val VISIBILITY_SECRET_VALUE = "secret"
        private const val VISIBILITY_PRIVATE_VALUE = "private"

        /**
         * Both "silent" and "technical" map to TYPE_TECHNICAL. Because buildTypeString only ever
         * writes "technical", a "silent" type read in and written back comes out as "technical".
         */
        private const val TYPE_SYSTEM_VALUE = "system"
        private const val TYPE_POPUP_VALUE = "popup"
        private const val TYPE_SILENT_VALUE = "silent"
        private const val TYPE_TECHNICAL_VALUE = "technical"
        private const val TYPE_WEBVIEW_VALUE = "webview"
        const val TYPE_TECHNICAL = 0
        const val TYPE_SYSTEM = 1
        const val TYPE_POPUP = 2
        const val TYPE_WEBVIEW = 3

        // Legacy keys, only read as fallbacks for KEY_ID, KEY_MSG and KEY_URL
        private const val KEY_ID_OLD = "view"
        private const val KEY_MSG_OLD = "alert"
        private const val KEY_URL_OLD = "url"

        // Actions on local Uris
        const val URI_ACTION_LAUNCH_INTENT = "/_launchintent/"
        const val URI_ACTION_OPEN_BROWSER = "/_openbrowser/"
        const val URI_ACTION_OPEN_APPLICATION = "/_openapp/"
        const val URI_ACTION_OPEN_PLAYER = "/_openplayer/"
        const val URI_ACTION_DELETE = "/_delete"

        @JvmStatic
        fun buildTypeString(type: Int): String? {
            return when (type) {
                TYPE_TECHNICAL -> TYPE_TECHNICAL_VALUE
                TYPE_SYSTEM -> TYPE_SYSTEM_VALUE
                TYPE_POPUP -> TYPE_POPUP_VALUE
                TYPE_WEBVIEW -> TYPE_WEBVIEW_VALUE
                else -> null
            }
        }

        // Returns the part of the uri that follows the given prefix, or null if the prefix is absent
        fun getPathAfterPrefix(uri: String?, prefix: String, ignoreCase: Boolean): String? {
            if (uri == null) return null
            val index = uri.indexOf(prefix, ignoreCase = ignoreCase)
            return if (index >= 0) uri.substring(index + prefix.length) else null
        }
    }

    /**
     * Never null after construction. It is the only store that setters change.
     */
    private val bundle: Bundle
    /**
     * Set only by the constructors. When null, every remote lookup gives null, so reads use only
     * the Bundle.
     */
    var remoteMessage: RemoteMessage? = null
        private set

    /**
     * Keeps the given Bundle itself rather than a copy, so setters write into the caller's Bundle.
     * The class loader is set before getParcelable so the stored RemoteMessage can be unparcelled.
     * A null argument starts from an empty Bundle.
     */
    constructor(bundle: Bundle?) {
        this.bundle = bundle ?: Bundle()

        this.bundle.classLoader = RemoteMessage::class.java.classLoader
        if (this.bundle.containsKey(KEY_REMOTE_MESSAGE)) {
            this.remoteMessage = BundleCompat.getParcelable(this.bundle, KEY_REMOTE_MESSAGE, RemoteMessage::class.java)
        }
    }

    /**
     * Copies the other alert's entries into a new Bundle with putAll, so setters on the copy leave
     * the source Bundle unchanged. The RemoteMessage reference itself is shared.
     */
    constructor(clone: AlertData) {
        this.bundle = Bundle()
        this.bundle.classLoader = RemoteMessage::class.java.classLoader

        this.remoteMessage = clone.remoteMessage
        this.bundle.putAll(clone.bundle)
    }

    /**
     * Also stores the message in the Bundle so that toBundle output can be passed back to the
     * Bundle constructor. A null message is still stored as an entry under that key.
     */
    constructor(message: RemoteMessage?) {
        this.remoteMessage = message
        this.bundle = Bundle()
        this.bundle.classLoader = RemoteMessage::class.java.classLoader
        this.bundle.putParcelable(KEY_REMOTE_MESSAGE, remoteMessage)
    }

    /**
     * No RemoteMessage here, so every getter reads these Bundle entries. The end time is stored as
     * a string because the endTime getter parses a string. The version is stored as an int, which
     * pushVersion falls back to.
     */
    constructor(alertId: String, message: String?, url: String?, sound: String?, endTime: Long) {
        bundle = Bundle()
        bundle.putInt(KEY_SUN_VERSION, 1)
        bundle.putString(KEY_ID, alertId)
        bundle.putString(KEY_MSG, message)
        bundle.putString(KEY_URL, url)
        bundle.putString(KEY_SOUND, sound)
        bundle.putString(KEY_END_TIME, endTime.toString())
    }

    @Suppress("SameParameterValue")
    private fun setButton(baseButton: String, label: String?, icon: String?, action: String?) {

        bundle.putString(baseButton + KEY_SUFFIX_BUTTON_LABEL, label)
        bundle.putString(baseButton + KEY_SUFFIX_BUTTON_ICON, icon)
        bundle.putString(baseButton + KEY_SUFFIX_BUTTON_ACTION, action)
    }

    fun setButton1(label: String?, icon: String?, action: String?) {
        setButton(KEY_BASE_BUTTON1_DEF, label, icon, action)
    }

    fun setButton2(label: String?, icon: String?, action: String?) {
        setButton(KEY_BASE_BUTTON2_DEF, label, icon, action)
    }

    fun setButton3(label: String?, icon: String?, action: String?) {
        setButton(KEY_BASE_BUTTON3_DEF, label, icon, action)
    }

    /**
     * Each button getter checks the remote data first, then the Bundle, using the same prefix +
     * suffix key that setButton writes.
     */
    val button1Icon: String?
        get() {
            return remoteMessage?.data?.get(KEY_BASE_BUTTON1_DEF + KEY_SUFFIX_BUTTON_ICON)
                    ?: bundle.getString(KEY_BASE_BUTTON1_DEF + KEY_SUFFIX_BUTTON_ICON)
        }

    val button1Action: String?
        get() {
            return remoteMessage?.data?.get(KEY_BASE_BUTTON1_DEF + KEY_SUFFIX_BUTTON_ACTION)
                    ?: bundle.getString(KEY_BASE_BUTTON1_DEF + KEY_SUFFIX_BUTTON_ACTION)
        }

    val button1Label: String?
        get() {
            return remoteMessage?.data?.get(KEY_BASE_BUTTON1_DEF + KEY_SUFFIX_BUTTON_LABEL)
                    ?: bundle.getString(KEY_BASE_BUTTON1_DEF + KEY_SUFFIX_BUTTON_LABEL)
        }

    val button2Icon: String?
        get() {
            return remoteMessage?.data?.get(KEY_BASE_BUTTON2_DEF + KEY_SUFFIX_BUTTON_ICON)
                    ?: bundle.getString(KEY_BASE_BUTTON2_DEF + KEY_SUFFIX_BUTTON_ICON)
        }

    val button2Action: String?
        get() {
            return remoteMessage?.data?.get(KEY_BASE_BUTTON2_DEF + KEY_SUFFIX_BUTTON_ACTION)
                    ?: bundle.getString(KEY_BASE_BUTTON2_DEF + KEY_SUFFIX_BUTTON_ACTION)
        }

    val button2Label: String?
        get() {
            return remoteMessage?.data?.get(KEY_BASE_BUTTON2_DEF + KEY_SUFFIX_BUTTON_LABEL)
                    ?: bundle.getString(KEY_BASE_BUTTON2_DEF + KEY_SUFFIX_BUTTON_LABEL)
        }

    val button3Icon: String?
        get() {
            return remoteMessage?.data?.get(KEY_BASE_BUTTON3_DEF + KEY_SUFFIX_BUTTON_ICON)
                    ?: bundle.getString(KEY_BASE_BUTTON3_DEF + KEY_SUFFIX_BUTTON_ICON)
        }

    val button3Action: String?
        get() {
            return remoteMessage?.data?.get(KEY_BASE_BUTTON3_DEF + KEY_SUFFIX_BUTTON_ACTION)
                    ?: bundle.getString(KEY_BASE_BUTTON3_DEF + KEY_SUFFIX_BUTTON_ACTION)
        }

    val button3Label: String?
        get() {
            return remoteMessage?.data?.get(KEY_BASE_BUTTON3_DEF + KEY_SUFFIX_BUTTON_LABEL)
                    ?: bundle.getString(KEY_BASE_BUTTON3_DEF + KEY_SUFFIX_BUTTON_LABEL)
        }

    /**
     * True only when the remote data contains the legacy "url" key, even if its value is null. It
     * is false when there is no RemoteMessage.
     */
    fun buildDialogTitle(): Boolean {
        return remoteMessage?.data?.containsKey(KEY_URL_OLD) ?: false
    }

    /**
     * Matching ignores case through lowercase(Locale.US), so "Popup" gives TYPE_POPUP. Only a null
     * string falls back to defaultType. Any unknown non-null string, such as "banner", gives
     * TYPE_TECHNICAL.
     */
    open fun buildType(type: String?, defaultType: Int): Int {
        if (type != null) {
            return when (type.lowercase(Locale.US)) {
                TYPE_POPUP_VALUE -> TYPE_POPUP
                TYPE_SYSTEM_VALUE -> TYPE_SYSTEM
                TYPE_SILENT_VALUE -> TYPE_TECHNICAL
                TYPE_TECHNICAL_VALUE -> TYPE_TECHNICAL
                TYPE_WEBVIEW_VALUE -> TYPE_WEBVIEW
                else -> TYPE_TECHNICAL
            }
        }

        return defaultType
    }

    var type: Int
        get() {
            // When neither source has a type, the result is TYPE_SYSTEM.
            return buildType(remoteMessage?.data?.get(KEY_TYPE) ?: bundle.getString(KEY_TYPE), TYPE_SYSTEM)
        }
        set(value) {
            val stringValue = buildTypeString(value)
            if (stringValue != null) {
                bundle.putString(KEY_TYPE, stringValue)
            }
        }

    var foregroundType: Int
        get() {
            // The default is the current type, so with type "popup" and no foreground key this
            // gives TYPE_POPUP.
            return buildType(remoteMessage?.data?.get(KEY_TYPE_FOREGROUND) ?: bundle.getString(KEY_TYPE_FOREGROUND), this.type)
        }
        set(value) {
            val stringValue = buildTypeString(value)
            if (stringValue != null) {
                bundle.putString(KEY_TYPE_FOREGROUND, stringValue)
            }
        }

    /**
     * Null, empty or non-numeric text gives the default. For example, "12" gives 12 and "abc"
     * gives the default. A signed string such as "-3" parses to -3.
     */
    open fun buildBadge(badgeValue: String?, defaultBadgeValue: Int): Int {
        val value = if (badgeValue == null || badgeValue.isEmpty()) null else badgeValue

        if (value != null) {
            try {

                return value.toInt()
            } catch (exception: NumberFormatException) {
                // nothing to do
            }
        }
        return defaultBadgeValue
    }

    /**
     * Matching ignores case. A null or unknown string gives defaultVisibility.
     */
    open fun buildNotificationVisibility(visibility: String?, defaultVisibility: Int): Int {

        if (visibility != null) {
            when (visibility.lowercase(Locale.US)) {
                VISIBILITY_SECRET_VALUE -> return NotificationCompat.VISIBILITY_SECRET
                VISIBILITY_PRIVATE_VALUE -> return NotificationCompat.VISIBILITY_PRIVATE
                VISIBILITY_PUBLIC_VALUE -> return NotificationCompat.VISIBILITY_PUBLIC
            }
        }

        return defaultVisibility
    }

    /**
     * Compares the int with each enum's value field. A null or unmatched int gives defaultType.
     */
    open fun buildChronometerType(chronometerTypeValue: Int?, defaultType: ChronometerType = ChronometerType.NONE): ChronometerType {

        if (chronometerTypeValue != null && chronometerTypeValue == ChronometerType.COUNTDOWN.value) {
            return ChronometerType.COUNTDOWN
        }

        if (chronometerTypeValue != null && chronometerTypeValue == ChronometerType.COUNT_UP.value) {
            return ChronometerType.COUNT_UP
        }

        if (chronometerTypeValue != null && chronometerTypeValue == ChronometerType.NONE.value) {
            return ChronometerType.NONE
        }

        return defaultType
    }

    var chronometerType: ChronometerType?
        get() {
            // getInt gives 0 when the key is absent, so a missing entry is treated like a stored
            // 0. Because buildChronometerType never returns null, this getter never returns null
            // either.
            val type = bundle.getInt(KEY_CHRONOMETER)
            return buildChronometerType(type)
        }
        set(value) {
            if (value != null) {
                bundle.putInt(KEY_CHRONOMETER, value.value)
            } else {
                bundle.remove(KEY_CHRONOMETER)
            }
        }

    var notificationVisibility: Int
        get() {
            return buildNotificationVisibility(remoteMessage?.data?.get(KEY_VISIBILITY_LEVEL) ?: bundle.getString(KEY_VISIBILITY_LEVEL), NotificationCompat.VISIBILITY_PUBLIC)
        }
        set(value) {
            // Any int other than the three NotificationCompat levels removes the entry, so the
            // getter falls back to the remote value or VISIBILITY_PUBLIC.
            when (value) {
                NotificationCompat.VISIBILITY_SECRET -> bundle.putString(KEY_VISIBILITY_LEVEL, VISIBILITY_SECRET_VALUE)
                NotificationCompat.VISIBILITY_PRIVATE -> bundle.putString(KEY_VISIBILITY_LEVEL, VISIBILITY_PRIVATE_VALUE)
                NotificationCompat.VISIBILITY_PUBLIC -> bundle.putString(KEY_VISIBILITY_LEVEL, VISIBILITY_PUBLIC_VALUE)
                else -> bundle.remove(KEY_VISIBILITY_LEVEL)
            }
        }

    var alertWhen: Long?
        get() {
            // getLong gives 0 when the key is absent, so after setting null the getter returns 0,
            // not null.
            return bundle.getLong(KEY_WHEN)
        }
        set(value) {
            if (value != null)
                bundle.putLong(KEY_WHEN, value)
            else
                bundle.remove(KEY_WHEN)
        }

    var badge: Int
        get() {
            // The default of -1 matches the setter: a negative value removes the entry, and the
            // getter then gives -1 unless the remote data has a badge.
            return buildBadge(remoteMessage?.data?.get(KEY_BADGE) ?: bundle.getString(KEY_BADGE), -1)
        }
        set(value) {
            if (value >= 0)
                bundle.putString(KEY_BADGE, value.toString())
            else
                bundle.remove(KEY_BADGE)
        }

    var notificationTitle: String?
        get() {
            return remoteMessage?.data?.get(KEY_NOTIFICATION_TITLE) ?: bundle.getString(KEY_NOTIFICATION_TITLE)
        }
        set(value) {

            if (value != null)
                bundle.putString(KEY_NOTIFICATION_TITLE, value)
            else
                bundle.remove(KEY_NOTIFICATION_TITLE)
        }

    var notificationSubtitle: String?
        get() {
            return remoteMessage?.data?.get(KEY_NOTIFICATION_SUBTITLE) ?: bundle.getString(KEY_NOTIFICATION_SUBTITLE)
        }
        set(value) {

            if (value != null)
                bundle.putString(KEY_NOTIFICATION_SUBTITLE, value)
            else
                bundle.remove(KEY_NOTIFICATION_SUBTITLE)
        }

    var bigPictureUri: String?
        get() {
            return remoteMessage?.data?.get(KEY_BIG_PICTURE_URI) ?: bundle.getString(KEY_BIG_PICTURE_URI)
        }
        set(value) {

            if (value != null)
                bundle.putString(KEY_BIG_PICTURE_URI, value)
            else
                bundle.remove(KEY_BIG_PICTURE_URI)
        }

    var largeIconUri: String?
        get() {
            return remoteMessage?.data?.get(KEY_LARGE_ICON_URI) ?: bundle.getString(KEY_LARGE_ICON_URI)
        }
        set(value) {

            if (value != null)
                bundle.putString(KEY_LARGE_ICON_URI, value)
            else
                bundle.remove(KEY_LARGE_ICON_URI)
        }

    var webviewUri: String?
        get() {
            return remoteMessage?.data?.get(KEY_WEBVIEW_URI) ?: bundle.getString(KEY_WEBVIEW_URI)
        }
        set(value) {

            if (value != null)
                bundle.putString(KEY_WEBVIEW_URI, value)
            else
                bundle.remove(KEY_WEBVIEW_URI)
        }

    var campaignId: String?
        get() {
            return remoteMessage?.data?.get(KEY_CAMPAIGN_ID) ?: bundle.getString(KEY_CAMPAIGN_ID)
        }
        set(value) {
            // A null value is stored as a null entry instead of being removed. getString returns
            // null in both cases.
            bundle.putString(KEY_CAMPAIGN_ID, value)
        }

    val campaignStat: String
        get() {
            // Gives the fixed label "no_campaign" when neither source has a campaign id.
            return campaignId ?: "no_campaign"
        }

    val pushVersion: Int
        get() {

            // A non-numeric remote value becomes null, so the Bundle int is used instead, or 0
            // when that is absent too.
            return remoteMessage?.data?.get(KEY_SUN_VERSION)?.let {
                try {
                    it.toInt()
                } catch (exception: Exception) {
                    // Nothing to do
                    null
                }
            } ?: bundle.getInt(KEY_SUN_VERSION, 0)
        }

    val messageId: String?
        get() {

            // messageId, collapseKey and from come only from the RemoteMessage and are null when
            // none is held.
            return remoteMessage?.messageId
        }

    val collapseKey: String?
        get() {

            return remoteMessage?.collapseKey
        }

    val from: String?
        get() {

            return remoteMessage?.from
        }

    var sound: String?
        get() {
            return remoteMessage?.data?.get(KEY_SOUND) ?: bundle.getString(KEY_SOUND)
        }
        set(value) {

            bundle.putString(KEY_SOUND, value)
        }

    var id: String?
        get() {

            // Falls back to the legacy key when the current one is absent
            val id = remoteMessage?.data?.let {
                if (it.containsKey(KEY_ID))
                    it[KEY_ID]
                else
                    it[KEY_ID_OLD]
            }
            return if (id != null)
                id
            else
                bundle.getString(KEY_ID)

        }
        set(value) {

            bundle.putString(KEY_ID, value)
        }

    var message: String?
        get() {

            // Falls back to the legacy key when the current one is absent
            remoteMessage?.data?.let {
                return if (it.containsKey(KEY_MSG))
                    it[KEY_MSG]
                else
                    it[KEY_MSG_OLD]
            }
            return bundle.getString(KEY_MSG)

        }
        set(value) {

            bundle.putString(KEY_MSG, value)
        }

    var messageHtml: String?
        get() {

            return remoteMessage?.data?.get(KEY_MSG_HTML)
                    ?: bundle.getString(KEY_MSG_HTML)

        }
        set(value) {

            bundle.putString(KEY_MSG_HTML, value)
        }

    var uri: String?
        get() {

            // Falls back to the legacy key when the current one is absent
            return remoteMessage?.data?.let {
                if (it.containsKey(KEY_URL))
                    it[KEY_URL]
                else
                    it[KEY_URL_OLD]
            }
                    ?: bundle.getString(KEY_URL)

        }
        set(value) {

            bundle.putString(KEY_URL, value)
        }

    var endTime: Long
        get() {
            try {

                // A missing value gives 0, and text that is not a whole number is caught and also
                // gives 0. For example, "90" gives 90 and "9.5" gives 0.
                val endTime = remoteMessage?.data?.get(KEY_END_TIME) ?: bundle.getString(KEY_END_TIME)

                return endTime?.toLong() ?: 0L
            } catch (exception: NumberFormatException) {
                // nothing to do
            }

            return 0
        }
        set(value) {

            // Stored as a string so that the getter's toLong parse reads it back.
            bundle.putString(KEY_END_TIME, value.toString())

        }


    fun buildLocalActionUri(action: String): String {
        val result = this.uri?.let {
            val uri = Uri.parse(it)
            return@let Uri.Builder().scheme(uri.scheme).authority(uri.authority).path(action).build().toString()
        }

        if (result != null)
            return result

        return action
    }

    val videoUrl: String?
        get() {
            return getPathAfterPrefix(uri, URI_ACTION_OPEN_PLAYER, true)
        }

    /**
     * Entries are added on top of any existing ones in the target, replacing those with the same
     * key. Remote data values are not copied into it; only the stored RemoteMessage entry, if
     * present, comes along.
     */
    fun toBundle(bundle: Bundle?): Bundle {
        val outputBundle = bundle ?: Bundle()
        outputBundle.putAll(this.bundle)
        return outputBundle
    }

    override fun toString(): String {
        return ""
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode depend only on id, so two alerts with the same id but different
        // content count as equal.
        return other is AlertData && id != null && id == other.id
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
