/*
 * Bundles many unrelated one-argument operations into a single function object: the constructor
 * fixes a captured value and an integer kind, and each call to invoke casts captured and input to
 * the types that kind expects, runs that one operation and returns its result. Several kinds take
 * an SQLiteConnection and read or write a table directly (configuration, app_updates,
 * ConfigurationEntry, session, DbPushConfiguration), each preparing its own statement and closing
 * it in a finally block. Other kinds build a WebView from a Context, forward to navigation and
 * Room helpers, record analytics, compare names or format elements as text. The dispatcher keeps
 * no state beyond its two constructor values, so one instance always runs the same operation. Any
 * kind outside 0 to 23 falls to the final branch, which launches an app through an
 * AppInfoViewModel.
 */
package app.dispatch

import analytics.AnalyticsHelper
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.collection.ArrayMap
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.internal.NavGraphImpl
import androidx.room.CoroutinesRoom
import androidx.room.RoomConnectionManager
import androidx.room.RoomSQLiteQuery
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.configuration.ConfigurationEntity
import app.database.dao.DaoContainer
import app.entity.ConfigurationModel
import app.entity.DeviceSnapshot
import app.storage.dao.ConfigurationDao
import app.storage.dao.DatabaseDao
import app.theme.Dimens
import app.ui.viewmodel.AppInfoViewModel
import app.update.entity.AppUpdateEntity
import app.update.json.ActionConverter
import app.update.json.DeviceModelFilterParser
import app.update.json.DownloadInfoJson
import app.update.json.RegexFilterJson
import app.update.json.RequiredAppsFilterParser
import app.update.json.ValueParser
import catalog.AppCatalogUiState
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.internal.data.Network
import com.dalrera.android.services.core.internal.data.Os
import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Rules
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import com.dalrera.androidtv.myapps.monitor.AppObject
import com.dalrera.androidtv.myapps.monitor.MonitorSelectedService
import com.dalrera.androidtv.myapps.monitor.MonitorService
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import update.room.UpdateDaoImpl
import java.io.IOException
import java.io.StringReader
import java.util.Locale
import java.util.concurrent.Callable

/**
 * Single-argument function that runs one of several operations on its argument,
 * chosen by [kind] and working on the [captured] value.
 */
class CaseDispatcher(@JvmField val captured: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        // Kind 0 expects a Density as captured and a Context as input, and returns a new WebView
        // sized to fill its parent in both directions.
        0 -> {
            val density = captured as Density
            val ctx = input as Context
            WebView(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Converts the content padding from dp to pixels with the captured Density and
                // truncates toward zero. For example, 12 dp at density 2.625 gives 31.5 px, which
                // is stored as 31.
                val padding = density.toPx(Dimens.contentPadding).toInt()
                // Only the top and bottom get that padding. Left and right stay at zero, so the
                // content runs to the side edges.
                setPadding(0, padding, 0, padding)
                setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT)
                // The scrollbar is 2 dp wide in pixels, truncated. Density 1.5 gives 3 px, and
                // density 1.75 gives 3.5, which also becomes 3.
                setScrollBarSize(density.toPx(Dp(2f)).toInt())
                isHorizontalScrollBarEnabled = false
                // setAlgorithmicDarkeningAllowed throws UnsupportedOperationException on a WebView
                // without this feature, so the check keeps view creation from failing there. On
                // such devices the darkening setting is left as it was.
                if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                        this.settings,
                        true
                    )
                }
                // Focus is requested while the view is still being built, and the Boolean result
                // of the request is discarded.
                requestFocus()
            }
        }
        // Kinds 1 to 6 cast captured and input to fixed types and pass both to a library helper,
        // returning its result unchanged. This kind pairs a FragmentNavigator with a
        // NavBackStackEntry for FragmentNavigator.i.
        1 -> {
            val ff = FragmentNavigator.i(captured as FragmentNavigator, input as NavBackStackEntry)
            ff
        }
        // captured is passed on uncast here, and only the input is checked as a NavDestination.
        2 -> {
            NavGraphImpl.b(captured, input as NavDestination)
        }
        // captured must be a Callable and input an SQLiteConnection, and both go to
        // CoroutinesRoom.Companion.a.
        3 -> {
            val evd = captured as Callable<*>
            CoroutinesRoom.Companion.a(evd, input as SQLiteConnection)
        }
        // captured must be a RoomConnectionManager and input a SupportSQLiteDatabase.
        4 -> {
            val evd = captured as RoomConnectionManager
            RoomConnectionManager.a(evd, input as SupportSQLiteDatabase)
        }
        // captured must be a RoomSQLiteQuery and input an SQLiteStatement.
        5 -> {
            val evd = captured as RoomSQLiteQuery
            RoomSQLiteQuery.b(evd, input as SQLiteStatement)
        }
        // Here captured is a Locale, paired with a SupportSQLiteDatabase input.
        6 -> {
            val evd = captured as Locale
            AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.h(evd, input as SupportSQLiteDatabase)
        }
        // Kind 7 takes an Int position as input and returns whatever itemAt gives for it. How
        // out-of-range positions behave is decided inside itemAt.
        7 -> {
            val evd = captured as AppCatalogUiState
            evd.itemAt(input as Int)
        }
        // Kind 8 reads the configuration table into a single ConfigurationEntity, or returns null
        // when the table has no rows.
        8 -> {
            val evd = captured as UpdateDaoImpl
            val connection: SQLiteConnection = input as SQLiteConnection
            val sql = "SELECT * FROM `configuration` LIMIT 1"
            val stmt = connection.prepare(sql)
            try {
                // All column indices are resolved before the first step, so a missing column
                // throws from getColumnIndexOrThrow before any row is read. The finally block
                // still closes the statement in that case.
                val cursorIndexAppName: Int = getColumnIndexOrThrow(stmt, "app_name")
                val cursorIndexBundleId: Int = getColumnIndexOrThrow(stmt, "bundle_id")
                val cursorIndexVersionCode: Int = getColumnIndexOrThrow(stmt, "version_code")
                val cursorIndexVersionName: Int = getColumnIndexOrThrow(stmt, "version_name")
                val cursorIndexShortDescription: Int =
                    getColumnIndexOrThrow(stmt, "short_description")
                val cursorIndexApkDownloadInfo: Int =
                    getColumnIndexOrThrow(stmt, "apk_download_info")
                val cursorIndexConfigurationUri: Int =
                    getColumnIndexOrThrow(stmt, "configuration_uri")
                val cursorIndexApplicationManagementLoopInterval: Int =
                    getColumnIndexOrThrow(stmt, "application_management_loop_interval")
                var ret: ConfigurationEntity? = null
                // One step reads at most one row, matching LIMIT 1. On an empty table step returns
                // false and ret stays null.
                if (stmt.step()) {
                    // These text columns are read with getText without a NULL check, so each one
                    // is treated as required.
                    val applicationName: String = stmt.getText(cursorIndexAppName)
                    val bundleId: String = stmt.getText(cursorIndexBundleId)
                    val versionCode: Long = stmt.getLong(cursorIndexVersionCode)
                    val versionName: String = stmt.getText(cursorIndexVersionName)
                    val shortDescription: String = stmt.getText(cursorIndexShortDescription)
                    val rawApkDownloadInfo: String?
                    if (stmt.isNull(cursorIndexApkDownloadInfo)) {
                        rawApkDownloadInfo = null
                    } else {
                        rawApkDownloadInfo = stmt.getText(cursorIndexApkDownloadInfo)
                    }
                    val apkDownloadInfo: DownloadInfo? =
                        DownloadInfoJson.fromJson(rawApkDownloadInfo)
                    // The entity needs a non-null DownloadInfo. Any null result from fromJson
                    // aborts the read with IllegalStateException instead of returning a partial
                    // entity.
                    if (apkDownloadInfo == null) {
                        throw IllegalStateException("Expected NON-NULL 'com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo', but it was NULL.")
                    }
                    val configurationUri: String = stmt.getText(cursorIndexConfigurationUri)
                    // The stored 64-bit value is narrowed with toInt, which keeps the low 32 bits.
                    // 60000 stays 60000, while 4294967297 would become 1.
                    val applicationManagementLoopInterval: Int =
                        stmt.getLong(cursorIndexApplicationManagementLoopInterval).toInt()
                    ret = ConfigurationEntity(
                        applicationName,
                        bundleId,
                        versionCode,
                        versionName,
                        shortDescription,
                        apkDownloadInfo,
                        configurationUri,
                        applicationManagementLoopInterval,
                    )
                }
                ret
            } finally {
                // Runs on the return path and on every exception thrown above, so this kind never
                // leaves the prepared statement open.
                stmt.close()
            }
        }
        // Kind 9 takes a Throwable input and records the monitor_service_app_to_install_end event
        // through the captured MonitorSelectedService's workManagerHelper. It then returns Unit.
        9 -> {
            val tr = input as Throwable
            MonitorSelectedService.logId
            val workManagerHelper = (captured as MonitorSelectedService).workManagerHelper.value
            AnalyticsHelper.trackEvent(workManagerHelper, "monitor_service_app_to_install_end", null, 6)
            val unit = Unit
            unit
        }
        // Kind 10 is a predicate that is true when the AppObject's name equals the captured
        // Update.App's appName. Here == compares content and case, so "Player" and "player" do not
        // match.
        10 -> {
            val app = input as AppObject
            MonitorSelectedService.logId
            app.name == (captured as Update.App).appName
        }
        // Kind 11 does for MonitorService what kind 9 does for MonitorSelectedService: it sends
        // the same event name and returns Unit.
        11 -> {
            val tr = input as Throwable
            MonitorService.logId
            val workManagerHelper = (captured as MonitorService).workManagerHelper.value
            AnalyticsHelper.trackEvent(workManagerHelper, "monitor_service_app_to_install_end", null, 6)
            val unit = Unit
            unit
        }
        // Kind 12 loads every app_updates row into a list of AppUpdateEntity, each carrying a
        // Rules built from the rule columns. A table with no rows gives an empty list, not null.
        12 -> {
            val evd = captured as DaoContainer
            val connection: SQLiteConnection = input as SQLiteConnection
            val _arrayList: ArrayList<AppUpdateEntity> = ArrayList<AppUpdateEntity>()
            val sql: String = "SELECT * FROM `app_updates`"
            val stmt: SQLiteStatement = connection.prepare(sql)
            try {
                // Every index is looked up once before stepping, so a schema missing any of these
                // columns fails up front rather than partway through the rows.
                val idx: Int = getColumnIndexOrThrow(stmt, "id")
                val cursorIndexApplicationName: Int = getColumnIndexOrThrow(stmt, "app_name")
                val cursorIndexBundleId: Int = getColumnIndexOrThrow(stmt, "bundle_id")
                val cursorIndexVersionCode: Int = getColumnIndexOrThrow(stmt, "version_code")
                val cursorIndexVersionName: Int = getColumnIndexOrThrow(stmt, "version_name")
                val cursorIndexShortDescription: Int =
                    getColumnIndexOrThrow(stmt, "short_description")
                val cursorIndexLongDescription: Int =
                    getColumnIndexOrThrow(stmt, "long_description")
                val cursorIndexUpdateDescription: Int =
                    getColumnIndexOrThrow(stmt, "update_description")
                val cursorIndexReleaseNoteUri: Int = getColumnIndexOrThrow(stmt, "release_note_uri")
                val cursorIndexReleaseNoteDate: Int =
                    getColumnIndexOrThrow(stmt, "release_note_date")
                val cursorIndexApkDownloadInfo: Int =
                    getColumnIndexOrThrow(stmt, "apk_download_info")
                val cursorIndexIconDownloadInfo: Int =
                    getColumnIndexOrThrow(stmt, "icon_download_info")
                val cursorIndexMode: Int = getColumnIndexOrThrow(stmt, "mode")
                val cursorIndexOobA: Int =
                    getColumnIndexOrThrow(stmt, "outOfBoxExperienceAction")
                val cursorIndexRtA: Int = getColumnIndexOrThrow(stmt, "runtimeAction")
                val cursorIndexNotify: Int = getColumnIndexOrThrow(stmt, "notify")
                val cursorIndexMinHour: Int = getColumnIndexOrThrow(stmt, "minHour")
                val cursorIndexMaxHour: Int = getColumnIndexOrThrow(stmt, "maxHour")
                val cursorIndexStartDateTime: Int = getColumnIndexOrThrow(stmt, "startDateTime")
                val cursorIndexEndDateTime: Int = getColumnIndexOrThrow(stmt, "endDateTime")
                val cursorIndexOperators: Int = getColumnIndexOrThrow(stmt, "operators")
                // Reads the requiredAppsFilter column. Its value reaches Rules.requiredAppsFilter
                // by way of RequiredAppsFilterParser below.
                val cursorIndexAndroidVersionsFilter: Int =
                    getColumnIndexOrThrow(stmt, "requiredAppsFilter")
                val cursorIndexDeviceModelFilter: Int =
                    getColumnIndexOrThrow(stmt, "deviceModelFilter")
                val cursorIndexSerialNumberWhiteList: Int =
                    getColumnIndexOrThrow(stmt, "serialNumberWhiteList")
                val cursorIndexSerialNumberBlackList: Int =
                    getColumnIndexOrThrow(stmt, "serialNumberBlackList")
                val cursorIndexMacAddressWhiteList: Int =
                    getColumnIndexOrThrow(stmt, "macAddressWhiteList")
                val cursorIndexMacAddressBlackList: Int =
                    getColumnIndexOrThrow(stmt, "macAddressBlackList")
                // Builds one entity per row. With no ORDER BY, the list follows whatever order
                // SQLite yields the rows in.
                while (stmt.step()) {
                    // A NULL id becomes a null id on the entity rather than an error.
                    val tmpIdI: Long?
                    if (stmt.isNull(idx)) {
                        tmpIdI = null
                    } else {
                        tmpIdI = stmt.getLong(idx)
                    }
                    val applicationName: String = stmt.getText(cursorIndexApplicationName)
                    val bundleId: String = stmt.getText(cursorIndexBundleId)
                    val versionCode: Long = stmt.getLong(cursorIndexVersionCode)
                    val versionName: String = stmt.getText(cursorIndexVersionName)
                    val shortDescription: String = stmt.getText(cursorIndexShortDescription)
                    val longDescription: String?
                    if (stmt.isNull(cursorIndexLongDescription)) {
                        longDescription = null
                    } else {
                        longDescription = stmt.getText(cursorIndexLongDescription)
                    }
                    val updateDescription: String?
                    if (stmt.isNull(cursorIndexUpdateDescription)) {
                        updateDescription = null
                    } else {
                        updateDescription = stmt.getText(cursorIndexUpdateDescription)
                    }
                    val releaseNoteUri: String?
                    if (stmt.isNull(cursorIndexReleaseNoteUri)) {
                        releaseNoteUri = null
                    } else {
                        releaseNoteUri = stmt.getText(cursorIndexReleaseNoteUri)
                    }
                    val releaseNoteDate: String = stmt.getText(cursorIndexReleaseNoteDate)
                    val rawApkDownloadInfo: String?
                    if (stmt.isNull(cursorIndexApkDownloadInfo)) {
                        rawApkDownloadInfo = null
                    } else {
                        rawApkDownloadInfo = stmt.getText(cursorIndexApkDownloadInfo)
                    }
                    // Unlike kind 8, a null DownloadInfo is kept as it is, so entities here may
                    // carry null apk and icon download info.
                    val apkDownloadInfo: DownloadInfo? =
                        DownloadInfoJson.fromJson(rawApkDownloadInfo)
                    val rawIconDownloadInfo: String?
                    if (stmt.isNull(cursorIndexIconDownloadInfo)) {
                        rawIconDownloadInfo = null
                    } else {
                        rawIconDownloadInfo = stmt.getText(cursorIndexIconDownloadInfo)
                    }
                    val iconDownloadInfo: DownloadInfo? =
                        DownloadInfoJson.fromJson(rawIconDownloadInfo)
                    // The mode column and both action columns are read without NULL checks.
                    // ValueParser and ActionConverter turn their text into typed values.
                    val rawRulesMode: String = stmt.getText(cursorIndexMode)
                    val modeRulesConverter = ValueParser.toMode(rawRulesMode)
                    val rawRulesOobA: String = stmt.getText(cursorIndexOobA)
                    val oobAAction: Action = ActionConverter.toAction(rawRulesOobA)
                    val rawRulesRtA: String = stmt.getText(cursorIndexRtA)
                    val rtAAction: Action = ActionConverter.toAction(rawRulesRtA)
                    // notify is stored as an integer, and any non-zero value counts as true. A
                    // stored 1 or 2 gives true, and 0 gives false.
                    val rulesNotify: Boolean
                    val _tmp: Int = stmt.getLong(cursorIndexNotify).toInt()
                    rulesNotify = _tmp != 0
                    // Both hours are narrowed from the stored 64-bit value with toInt. Whatever
                    // numbers are stored reach Rules as they are.
                    val rulesMinHour: Int = stmt.getLong(cursorIndexMinHour).toInt()
                    val rulesMaxHour: Int = stmt.getLong(cursorIndexMaxHour).toInt()
                    val rulesStartDateTime: String?
                    if (stmt.isNull(cursorIndexStartDateTime)) {
                        rulesStartDateTime = null
                    } else {
                        rulesStartDateTime = stmt.getText(cursorIndexStartDateTime)
                    }
                    val rulesEndDateTime: String?
                    if (stmt.isNull(cursorIndexEndDateTime)) {
                        rulesEndDateTime = null
                    } else {
                        rulesEndDateTime = stmt.getText(cursorIndexEndDateTime)
                    }
                    val rawRulesOperators: String?
                    if (stmt.isNull(cursorIndexOperators)) {
                        rawRulesOperators = null
                    } else {
                        rawRulesOperators = stmt.getText(cursorIndexOperators)
                    }
                    // Each list column, NULL or not, is handed to its parser, so the parser
                    // decides what a NULL column becomes.
                    val rulesOperators =
                        RegexFilterJson.toList(rawRulesOperators)
                    val rawRulesAndroidVersionsFilter: String?
                    if (stmt.isNull(cursorIndexAndroidVersionsFilter)) {
                        rawRulesAndroidVersionsFilter = null
                    } else {
                        rawRulesAndroidVersionsFilter = stmt.getText(cursorIndexAndroidVersionsFilter)
                    }
                    val rulesAndroidVersionsFilter =
                        RequiredAppsFilterParser.parse(
                            rawRulesAndroidVersionsFilter
                        )
                    val rawRulesDeviceModelFilter: String?
                    if (stmt.isNull(cursorIndexDeviceModelFilter)) {
                        rawRulesDeviceModelFilter = null
                    } else {
                        rawRulesDeviceModelFilter = stmt.getText(cursorIndexDeviceModelFilter)
                    }
                    val rulesDeviceModelFilter =
                        DeviceModelFilterParser.parse(
                            rawRulesDeviceModelFilter
                        )
                    val rawRulesSerialNumberWhiteList: String?
                    if (stmt.isNull(cursorIndexSerialNumberWhiteList)) {
                        rawRulesSerialNumberWhiteList = null
                    } else {
                        rawRulesSerialNumberWhiteList = stmt.getText(cursorIndexSerialNumberWhiteList)
                    }
                    val rulesSerialNumberWhiteList =
                        RegexFilterJson.toList(
                            rawRulesSerialNumberWhiteList
                        )
                    val rawRulesSerialNumberBlackList: String?
                    if (stmt.isNull(cursorIndexSerialNumberBlackList)) {
                        rawRulesSerialNumberBlackList = null
                    } else {
                        rawRulesSerialNumberBlackList = stmt.getText(cursorIndexSerialNumberBlackList)
                    }
                    val rulesSerialNumberBlackList =
                        RegexFilterJson.toList(
                            rawRulesSerialNumberBlackList
                        )
                    val rawRulesMacAddressWhiteList: String?
                    if (stmt.isNull(cursorIndexMacAddressWhiteList)) {
                        rawRulesMacAddressWhiteList = null
                    } else {
                        rawRulesMacAddressWhiteList = stmt.getText(cursorIndexMacAddressWhiteList)
                    }
                    val rulesMacAddressWhiteList =
                        RegexFilterJson.toList(
                            rawRulesMacAddressWhiteList
                        )
                    val rawRulesMacAddressBlackList: String?
                    if (stmt.isNull(cursorIndexMacAddressBlackList)) {
                        rawRulesMacAddressBlackList = null
                    } else {
                        rawRulesMacAddressBlackList = stmt.getText(cursorIndexMacAddressBlackList)
                    }
                    val rulesMacAddressBlackList =
                        RegexFilterJson.toList(
                            rawRulesMacAddressBlackList
                        )
                    // Named arguments tie each parsed column to its Rules field, so the argument
                    // lines can be reordered without changing the result.
                    val _tmpRules = Rules(
                        mode = modeRulesConverter,
                        outOfBoxExperienceAction = oobAAction,
                        runtimeAction = rtAAction,
                        notify = rulesNotify,
                        minHour = rulesMinHour,
                        maxHour = rulesMaxHour,
                        startDateTime = rulesStartDateTime,
                        endDateTime = rulesEndDateTime,
                        operators = rulesOperators,
                        requiredAppsFilter = rulesAndroidVersionsFilter,
                        deviceModelFilter = rulesDeviceModelFilter,
                        serialNumberWhiteList = rulesSerialNumberWhiteList,
                        serialNumberBlackList = rulesSerialNumberBlackList,
                        macAddressWhiteList = rulesMacAddressWhiteList,
                        macAddressBlackList = rulesMacAddressBlackList,
                    )
                    // AppUpdateEntity takes its values by position, so this order has to match its
                    // constructor: id, names, version, descriptions, release note, download infos,
                    // then rules.
                    _arrayList.add(
                        AppUpdateEntity(
                            tmpIdI,
                            applicationName,
                            bundleId,
                            versionCode,
                            versionName,
                            shortDescription,
                            longDescription,
                            updateDescription,
                            releaseNoteUri,
                            releaseNoteDate,
                            apkDownloadInfo,
                            iconDownloadInfo,
                            _tmpRules,
                        ),
                    )
                }
                // The list is returned after the loop. The finally block below closes the
                // statement on this path and on any thrown exception.
                _arrayList
            } finally {
                stmt.close()
            }
        }
        // Kind 13 builds one ConfigurationModel per row of distinct names in ConfigurationEntry.
        // Each model gets the entry list that loadConfigurations leaves in the shared map for its
        // name. The same statement is stepped twice: once to collect keys and once to build
        // results.
        13 -> {
            val evd = captured as ConfigurationDao
            val connection: SQLiteConnection = input as SQLiteConnection
            val tmpMap: ArrayMap<String, ArrayList<Any?>> =
                ArrayMap()
            val _sql = "SELECT distinct name from ConfigurationEntry"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                while (_stmt.step()) {
                    val _tmpKey: String?
                    if (_stmt.isNull(0)) {
                        _tmpKey = null
                    } else {
                        _tmpKey = _stmt.getText(0)
                    }
                    // NULL names never become map keys. The containsKey check keeps the first list
                    // for a name, so a repeated name does not replace it.
                    if (_tmpKey != null) {
                        if (!tmpMap.containsKey(_tmpKey)) {
                            tmpMap.put(_tmpKey, ArrayList<Any?>())
                        }
                    }
                }
                // reset rewinds the statement so that the second loop reads the same rows again
                // from the start.
                _stmt.reset()
                // loadConfigurations runs on the same connection and receives the map whose keys
                // are the names just collected. The lists read in the second pass are whatever it
                // leaves under those keys.
                evd.loadConfigurations(connection, tmpMap)
                val _result: ArrayList<ConfigurationModel> =
                    ArrayList<ConfigurationModel>()
                while (_stmt.step()) {
                    val _tmpName: String?
                    if (_stmt.isNull(0)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmt.getText(0)
                    }
                    // Column 0 is read twice, once as the model's name and once as the map key, so
                    // both always hold the same value for a row.
                    val _tmpKey_1: String?
                    if (_stmt.isNull(0)) {
                        _tmpKey_1 = null
                    } else {
                        _tmpKey_1 = _stmt.getText(0)
                    }
                    val _tmpEntriesList: MutableList<Any?>
                    // Every non-null name was added as a key in the first pass. getValue throws
                    // NoSuchElementException only if that key is absent when looked up here.
                    if (_tmpKey_1 != null) {
                        val _tmp: ArrayList<Any?> =
                            tmpMap.getValue(_tmpKey_1)
                        _tmpEntriesList = _tmp
                    } else {
                        // A NULL name still yields a model, with a null name and its own empty
                        // list. For rows "net" and NULL, the result is ("net", the map's list)
                        // followed by (null, an empty list).
                        _tmpEntriesList = ArrayList<Any?>()
                    }
                    val _item_1 = ConfigurationModel()
                    _item_1.name = _tmpName
                    _item_1.entries = _tmpEntriesList
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Kind 14 returns the newest session that is still open as a DeviceSnapshot, or null if
        // there is none.
        14 -> {
            val evd = captured as DatabaseDao
            val connection: SQLiteConnection = input as SQLiteConnection
            // A session counts as open when session_duration IS NULL, and ordering by session_id
            // descending with LIMIT 1 picks the highest open id. With ids 3 (duration 40), 5
            // (NULL) and 7 (NULL), session 7 is returned.
            val _sql: String = "SELECT * FROM session WHERE session_duration IS NULL ORDER BY session_id DESC LIMIT 1"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int =
                    getColumnIndexOrThrow(_stmt, "session_id")
                val _columnIndexOfUpdateTimestampLong: Int =
                    getColumnIndexOrThrow(_stmt, "session_ts")
                val _columnIndexOfNotification: Int =
                    getColumnIndexOrThrow(_stmt, "session_type")
                val _columnIndexOfDuration: Int =
                    getColumnIndexOrThrow(_stmt, "session_duration")
                val _columnIndexOfApplication: Int =
                    getColumnIndexOrThrow(_stmt, "session_application")
                val _columnIndexOfOs: Int =
                    getColumnIndexOrThrow(_stmt, "session_os")
                val _columnIndexOfDevice: Int =
                    getColumnIndexOrThrow(_stmt, "session_device")
                val _columnIndexOfNetwork: Int =
                    getColumnIndexOrThrow(_stmt, "session_network")
                val _columnIndexOfRuntimeTagEventsCount: Int =
                    getColumnIndexOrThrow(_stmt, "session_rt_tags_count")
                val _result: DeviceSnapshot?
                if (_stmt.step()) {
                    val _tmpId: Long
                    // session_id and session_rt_tags_count are read without NULL checks, while
                    // every other column maps NULL to null.
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpUpdateTimestampLong: Long?
                    if (_stmt.isNull(_columnIndexOfUpdateTimestampLong)) {
                        _tmpUpdateTimestampLong = null
                    } else {
                        _tmpUpdateTimestampLong = _stmt.getLong(_columnIndexOfUpdateTimestampLong)
                    }
                    val _tmpNotification: String?
                    if (_stmt.isNull(_columnIndexOfNotification)) {
                        _tmpNotification = null
                    } else {
                        _tmpNotification = _stmt.getText(_columnIndexOfNotification)
                    }
                    val _tmpDuration: Int?
                    if (_stmt.isNull(_columnIndexOfDuration)) {
                        _tmpDuration = null
                    } else {
                        _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
                    }
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfApplication)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfApplication)
                    }
                    evd.converter
                    val _tmpApplication: Application?
                    if (_tmp != null) {
                        // Each JSON column is decoded into its type by a newly built default Gson
                        // instance. Malformed JSON makes Gson throw, and the finally block still
                        // closes the statement.
                        _tmpApplication =
                            GsonBuilder().create().fromJson(
                                StringReader(_tmp),
                                TypeToken.get(Application::class.java),
                            )
                    } else {
                        _tmpApplication = null
                    }
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfOs)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfOs)
                    }
                    val _tmpOs: Os?
                    if (_tmp_1 != null) {
                        _tmpOs = GsonBuilder().create().fromJson(
                            StringReader(_tmp_1),
                            TypeToken.get(Os::class.java),
                        )
                    } else {
                        _tmpOs = null
                    }
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfDevice)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfDevice)
                    }
                    val _tmpDevice: Device?
                    if (_tmp_2 != null) {
                        _tmpDevice = GsonBuilder().create().fromJson(
                            StringReader(_tmp_2),
                            TypeToken.get(Device::class.java),
                        )
                    } else {
                        _tmpDevice = null
                    }
                    val _tmp_3: String?
                    if (_stmt.isNull(_columnIndexOfNetwork)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getText(_columnIndexOfNetwork)
                    }
                    val _tmpNetwork: Network?
                    if (_tmp_3 != null) {
                        _tmpNetwork = GsonBuilder().create().fromJson(
                            StringReader(_tmp_3),
                            TypeToken.get(Network::class.java),
                        )
                    } else {
                        _tmpNetwork = null
                    }
                    // The tag count is narrowed from its stored 64-bit value with toInt.
                    val _tmpRuntimeTagEventsCount: Int
                    _tmpRuntimeTagEventsCount = _stmt.getLong(_columnIndexOfRuntimeTagEventsCount)
                        .toInt()
                    // DeviceSnapshot takes its arguments by position, in the same column order
                    // resolved above.
                    _result = DeviceSnapshot(
                        _tmpId,
                        _tmpUpdateTimestampLong,
                        _tmpNotification,
                        _tmpDuration,
                        _tmpApplication,
                        _tmpOs,
                        _tmpDevice,
                        _tmpNetwork,
                        _tmpRuntimeTagEventsCount,
                    )
                } else {
                    // When no session is open, the result is null rather than an exception.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Kind 15 sets push_configuration_system_enabled on each DbPushConfiguration row whose
        // value differs from the captured Boolean. It returns the changed-row count that
        // getTotalChangedRows reads from the connection.
        15 -> {
            val connection: SQLiteConnection = input as SQLiteConnection
            val evd = captured as Boolean?
            val _sql: String = "UPDATE DbPushConfiguration SET push_configuration_system_enabled=? WHERE push_configuration_system_enabled != ?"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                // The Boolean is stored as an integer: true binds 1, false binds 0 and null binds
                // SQL NULL.
                val _tmp: Int?
                if (evd == null) {
                    _tmp = null
                } else {
                    _tmp = if (evd) 1 else 0
                }
                if (_tmp == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindLong(1, _tmp.toLong())
                }
                // The same value is bound to the second placeholder, so the update only touches
                // rows whose value would change. With stored values 1, 0, 0 and captured true, the
                // two 0 rows match and become 1.
                val _tmp_1: Int?
                if (evd == null) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = if (evd) 1 else 0
                }
                // When captured is null, both placeholders hold NULL. Because a != comparison with
                // NULL is never true in SQL, the WHERE clause then matches no row.
                if (_tmp_1 == null) {
                    _stmt.bindNull(2)
                } else {
                    _stmt.bindLong(2, _tmp_1.toLong())
                }
                // step executes the UPDATE, which produces no result rows.
                _stmt.step()
                // The count is read after step on the same connection, before the statement is
                // closed.
                getTotalChangedRows(connection)
            } finally {
                _stmt.close()
            }
        }
        // Kind 16 takes an IOException and sets the captured p.e's p flag to true, then returns
        // Unit.
        16 -> {
            val it = input as IOException
            (captured as p.e).p = true
            Unit
        }
        // Kind 17 adds two named entries to the input, "type" first and then "value", and
        // afterwards sets its b to an empty list.
        17 -> {
            input as sc.a_2
            sc.a_2.a(input, "type", uc.s1_2.b)
            // The value entry's name wraps the text from the captured object's a.c() in
            // kotlinx.serialization.Polymorphic<...>. For example, the text Shape gives
            // kotlinx.serialization.Polymorphic<Shape>.
            sc.a_2.a(
                input,
                "value",
                u6.u1_2.g(
                    "kotlinx.serialization.Polymorphic<" + (captured as qc.f).a.c() + '>',
                    sc.i.c,
                    emptyArray<sc.g>(),
                ),
            )
            // b is assigned after both entries are added, replacing whatever list the input held
            // with an empty one.
            input.b = emptyList()
            Unit
        }
        18 -> {
            input as sc.a_2
            // Kind 18 copies the captured object's b onto the input's b, replacing the previous
            // value, and returns Unit.
            val annotations = (captured as uc.b1_2).b
            input.b = annotations
            Unit
        }
        19 -> {
            val intValue = input as Int
            val descriptor = captured as sc.g
            // Kind 19 joins f(i), a colon and a space, and h(i).a() for one Int position of the
            // captured sc.g. If f(1) gave "id" and h(1).a() gave "Long", the result would be "id:
            // Long".
            descriptor.f(intValue) + ": " + descriptor.h(intValue).a()
        }
        20 -> {
            input as sc.a_2
            val evd = captured as uc.t1_2
            // Kind 20 adds three entries named first, second and third, in that order, from the
            // descriptors of the captured object's a, b and c.
            sc.a_2.a(input, "first", evd.a.descriptor)
            sc.a_2.a(input, "second", evd.b.descriptor)
            sc.a_2.a(input, "third", evd.c.descriptor)
            Unit
        }
        21 -> {
            // Kind 21 turns one collection element into text. It prints "(this Collection)" when
            // the element is the captured collection itself, so a collection that contains itself
            // does not recurse without end while being printed.
            val evd = captured as AbstractCollection<*>
            // === checks identity, not equality. A null element prints as "null".
            if (input === evd) "(this Collection)" else input.toString()
        }
        22 -> {
            // Kind 22 renders one map entry as key=value, replacing either side with "(this Map)"
            // when it is the captured map itself. An entry mapping "a" to the map gives a=(this
            // Map).
            val evd = captured as AbstractMap<*, *>
            val entry = input as Map.Entry<*, *>
            val sb = StringBuilder()
            val key = entry.key
            sb.append(if (key === evd) "(this Map)" else key.toString())
            sb.append('=')
            val value = entry.value
            sb.append(if (value === evd) "(this Map)" else value.toString())
            sb.toString()
        }
        23 -> {
            // Kind 23 returns the captured object unchanged. The input must still be a List, or
            // the cast throws.
            val s = input as List<*>
            val evd = captured as qc.c
            evd
        }
        else -> {
            // Every kind outside 0 to 23, negative values included, lands here. Given a Throwable
            // input, it launches the app named by the captured view model's route bundleId and
            // returns Unit.
            val cause = input as Throwable
            val viewModel = captured as AppInfoViewModel
            val bundleId = viewModel.route.bundleId
            // When the route has no bundleId, nothing is launched. Unit is returned either way.
            if (bundleId != null) {
                viewModel.launchApp(bundleId)
            }
            Unit
        }
    }
}
