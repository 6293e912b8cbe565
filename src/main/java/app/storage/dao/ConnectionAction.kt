/*
 * Runs one of two database operations on a Room SQLite connection, chosen by rowId. The first sets
 * a push configuration's upload timestamp, keyed by the String in target. The second loads a
 * single firmware update row by the id in value. TransactionDao.updatePushProfile passes an
 * instance to performSuspending, which calls invoke inside a write transaction and returns
 * whatever invoke returns. The update yields the changed-row count as an Int and the lookup yields
 * a FirmwareUpdateEntity or null, so callers cast according to the rowId they chose. Each branch
 * prepares its own statement and closes it in a finally block.
 */
package app.storage.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Rules
import app.device3.RuleMode
import app.firmware.db.FirmwareUpdateEntity
import app.firmware2.StatusJson
import app.update.json.ActionConverter
import app.update.json.DeviceModelFilterParser
import app.update.json.DownloadInfoJson
import app.update.json.RegexFilterJson
import app.update.json.RequiredAppsFilterParser
import app.update.json.ValueParser

// rowId 0 updates the upload timestamp of a push configuration, any other value loads a firmware update by id
public class ConnectionAction(val target: Any, val rowId: Int, val value: Long) : Function1<SQLiteConnection, Any?> {
    /**
     * Returns Any? because the branches yield different types: an Int count for rowId 0 and a
     * nullable entity otherwise. For example, rowId 0 with target "c1" and value 1700 sets
     * upload_timestamp to 1700 on every row whose connector is "c1".
     */
    override fun invoke(_connection: SQLiteConnection): Any? {
        // Only 0 selects the update. Any other rowId, negative ones included, falls through to the
        // lookup. rowId itself is never bound as a query value.
        when (rowId) {
            0 -> {
                val connection: SQLiteConnection = _connection
                val _sql: String = "UPDATE DbPushConfiguration SET upload_timestamp=? where push_configuration_connector=?"
                // Prepared statements hold native resources, so the finally block below closes
                // this one whether binding, stepping or counting throws.
                val _stmt: SQLiteStatement = connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    // Placeholders are numbered from 1 in the order they appear in the SQL: the
                    // timestamp comes first, then the connector key.
                    _stmt.bindLong(_argIndex, value)
                    _argIndex = 2
                    // The cast throws ClassCastException for a non-String target before the
                    // statement runs, so nothing is updated in that case; the finally block still
                    // closes the statement.
                    _stmt.bindText(_argIndex, target as String)
                    // An UPDATE returns no rows, so a single step runs it to completion and its
                    // Boolean result is not needed.
                    _stmt.step()
                    // Counts the rows the update just changed on this same connection, so it must
                    // follow step with no other write in between. No matching connector gives 0,
                    // and two rows sharing the connector give 2.
                    return getTotalChangedRows(connection)
                } finally {
                    _stmt.close()
                }
            }

            else -> {
                val connection_1: SQLiteConnection = _connection
                // Selecting every column and then looking up indices by name keeps the reads below
                // independent of the table's column order.
                val _sql_1: String = "SELECT * FROM firmware_update_table WHERE id = ?"
                val _stmt_1: SQLiteStatement = connection_1.prepare(_sql_1)
                try {
                    var _argIndex_1: Int = 1
                    // In this branch value is the firmware id: an action built with rowId 5 and
                    // value 42 looks up id 42.
                    _stmt_1.bindLong(_argIndex_1, value)
                    // Each lookup throws if the result lacks that column. All of them run before
                    // step, so a schema mismatch fails even when no row has the id.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt_1, "id")
                    val _columnIndexOfFirmwareName: Int = getColumnIndexOrThrow(_stmt_1, "firmware_name")
                    val _columnIndexOfBundleId: Int = getColumnIndexOrThrow(_stmt_1, "bundle_id")
                    val _columnIndexOfVersionName: Int = getColumnIndexOrThrow(_stmt_1, "version_name")
                    val _columnIndexOfVersionCode: Int = getColumnIndexOrThrow(_stmt_1, "version_code")
                    val _columnIndexOfShortDescription: Int = getColumnIndexOrThrow(_stmt_1, "short_description")
                    val _columnIndexOfLongDescription: Int = getColumnIndexOrThrow(_stmt_1, "long_description")
                    val _columnIndexOfUpdateDescription: Int = getColumnIndexOrThrow(_stmt_1, "update_description")
                    val _columnIndexOfReleaseNoteUri: Int = getColumnIndexOrThrow(_stmt_1, "release_note_uri")
                    val _columnIndexOfReleaseDate: Int = getColumnIndexOrThrow(_stmt_1, "release_date")
                    val _columnIndexOfIconDownloadInfo: Int = getColumnIndexOrThrow(_stmt_1, "icon_download_info")
                    val _columnIndexOfUpdateStatus: Int = getColumnIndexOrThrow(_stmt_1, "update_status")
                    val _columnIndexOfConfigUrl: Int = getColumnIndexOrThrow(_stmt_1, "config_url")
                    val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt_1, "mode")
                    val _columnIndexOfOutOfBoxExperienceAction: Int = getColumnIndexOrThrow(_stmt_1, "outOfBoxExperienceAction")
                    val _columnIndexOfRuntimeAction: Int = getColumnIndexOrThrow(_stmt_1, "runtimeAction")
                    val _columnIndexOfNotify: Int = getColumnIndexOrThrow(_stmt_1, "notify")
                    val _columnIndexOfMinHour: Int = getColumnIndexOrThrow(_stmt_1, "minHour")
                    val _columnIndexOfMaxHour: Int = getColumnIndexOrThrow(_stmt_1, "maxHour")
                    val _columnIndexOfStartDateTime: Int = getColumnIndexOrThrow(_stmt_1, "startDateTime")
                    val _columnIndexOfEndDateTime: Int = getColumnIndexOrThrow(_stmt_1, "endDateTime")
                    val _columnIndexOfOperators: Int = getColumnIndexOrThrow(_stmt_1, "operators")
                    val _columnIndexOfRequiredAppsFilter: Int = getColumnIndexOrThrow(_stmt_1, "requiredAppsFilter")
                    val _columnIndexOfDeviceModelFilter: Int = getColumnIndexOrThrow(_stmt_1, "deviceModelFilter")
                    val _columnIndexOfSerialNumberWhiteList: Int = getColumnIndexOrThrow(_stmt_1, "serialNumberWhiteList")
                    val _columnIndexOfSerialNumberBlackList: Int = getColumnIndexOrThrow(_stmt_1, "serialNumberBlackList")
                    val _columnIndexOfMacAddressWhiteList: Int = getColumnIndexOrThrow(_stmt_1, "macAddressWhiteList")
                    val _columnIndexOfMacAddressBlackList: Int = getColumnIndexOrThrow(_stmt_1, "macAddressBlackList")
                    // Starts as null and is replaced only when step finds a row, so a missing id
                    // returns null rather than throwing.
                    var _result: FirmwareUpdateEntity? = null
                    // step is called once, so if several rows matched, only the first would be
                    // mapped.
                    if (_stmt_1.step()) {
                        // The entity's id is nullable, so an SQL NULL in the id column is carried
                        // over as a Kotlin null instead of being read as a number.
                        val _tmpId: Long?
                        if (_stmt_1.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt_1.getLong(_columnIndexOfId)
                        }
                        // Columns read without an isNull check back non-null entity fields, so
                        // they rely on the row holding text in firmware_name, bundle_id,
                        // version_name, short_description and release_date.
                        val _tmpFirmwareName: String
                        _tmpFirmwareName = _stmt_1.getText(_columnIndexOfFirmwareName)
                        val _tmpBundleId: String
                        _tmpBundleId = _stmt_1.getText(_columnIndexOfBundleId)
                        val _tmpVersionName: String
                        _tmpVersionName = _stmt_1.getText(_columnIndexOfVersionName)
                        val _tmpVersionCode: Long
                        // version_code is read as a 64-bit integer and kept as a Long, with no
                        // narrowing.
                        _tmpVersionCode = _stmt_1.getLong(_columnIndexOfVersionCode)
                        val _tmpShortDescription: String
                        _tmpShortDescription = _stmt_1.getText(_columnIndexOfShortDescription)
                        // The optional description and release-note columns follow the same
                        // NULL-to-null pattern as the id.
                        val _tmpLongDescription: String?
                        if (_stmt_1.isNull(_columnIndexOfLongDescription)) {
                            _tmpLongDescription = null
                        } else {
                            _tmpLongDescription = _stmt_1.getText(_columnIndexOfLongDescription)
                        }
                        val _tmpUpdateDescription: String?
                        if (_stmt_1.isNull(_columnIndexOfUpdateDescription)) {
                            _tmpUpdateDescription = null
                        } else {
                            _tmpUpdateDescription = _stmt_1.getText(_columnIndexOfUpdateDescription)
                        }
                        val _tmpReleaseNoteUri: String?
                        if (_stmt_1.isNull(_columnIndexOfReleaseNoteUri)) {
                            _tmpReleaseNoteUri = null
                        } else {
                            _tmpReleaseNoteUri = _stmt_1.getText(_columnIndexOfReleaseNoteUri)
                        }
                        val _tmpReleaseDate: String
                        _tmpReleaseDate = _stmt_1.getText(_columnIndexOfReleaseDate)
                        // The icon's download info is stored as JSON text and decoded by
                        // DownloadInfoJson. A NULL column passes null to that decoder, and the
                        // decoder's result is stored as it comes back.
                        val __tmpiconDownloadInfoJson: String?
                        if (_stmt_1.isNull(_columnIndexOfIconDownloadInfo)) {
                            __tmpiconDownloadInfoJson = null
                        } else {
                            __tmpiconDownloadInfoJson = _stmt_1.getText(_columnIndexOfIconDownloadInfo)
                        }
                        val _tmpIconDownloadInfo: DownloadInfo?
                        _tmpIconDownloadInfo = DownloadInfoJson.fromJson(__tmpiconDownloadInfoJson)
                        val __tmpupdateStatusjson: String?
                        if (_stmt_1.isNull(_columnIndexOfUpdateStatus)) {
                            __tmpupdateStatusjson = null
                        } else {
                            __tmpupdateStatusjson = _stmt_1.getText(_columnIndexOfUpdateStatus)
                        }
                        // update_status is decoded from JSON text the same way through StatusJson,
                        // with null passed through to it.
                        val _tmpUpdateStatus: Status?
                        _tmpUpdateStatus = StatusJson.fromJson(__tmpupdateStatusjson)
                        val _tmpConfigUrl: String?
                        if (_stmt_1.isNull(_columnIndexOfConfigUrl)) {
                            _tmpConfigUrl = null
                        } else {
                            _tmpConfigUrl = _stmt_1.getText(_columnIndexOfConfigUrl)
                        }
                        // The rule fields are read as flat columns and regrouped into one Rules
                        // object further down. mode is required text, turned into a RuleMode by
                        // ValueParser.
                        val __tmprulesMode: String
                        __tmprulesMode = _stmt_1.getText(_columnIndexOfMode)
                        val _tmpRulesMode: RuleMode
                        _tmpRulesMode = ValueParser.fromValue(__tmprulesMode)
                        val __tmprulesOutOfBoxExperienceAction: String
                        __tmprulesOutOfBoxExperienceAction = _stmt_1.getText(_columnIndexOfOutOfBoxExperienceAction)
                        // Both action columns go through ActionConverter, so the out-of-box and
                        // runtime actions are parsed from text by the same rules.
                        val _tmpRulesOutOfBoxExperienceAction: Action
                        _tmpRulesOutOfBoxExperienceAction = ActionConverter.fromString(__tmprulesOutOfBoxExperienceAction)
                        val __tmprulesRuntimeAction: String
                        __tmprulesRuntimeAction = _stmt_1.getText(_columnIndexOfRuntimeAction)
                        val _tmpRulesRuntimeAction: Action
                        _tmpRulesRuntimeAction = ActionConverter.fromString(__tmprulesRuntimeAction)
                        val _tmpRulesNotify: Boolean
                        val _tmp: Int
                        // notify is an integer column where any nonzero value counts as true, so 1
                        // and 7 both give true and 0 gives false. toInt keeps only the low 32 bits
                        // first, so a stored 4294967296 becomes 0 and reads as false.
                        _tmp = _stmt_1.getLong(_columnIndexOfNotify).toInt()
                        _tmpRulesNotify = (_tmp != 0)
                        val _tmpRulesMinHour: Int
                        // Hours are narrowed from Long to Int the same way. Values within Int
                        // range, such as 0 to 23, pass unchanged.
                        _tmpRulesMinHour = _stmt_1.getLong(_columnIndexOfMinHour).toInt()
                        val _tmpRulesMaxHour: Int
                        _tmpRulesMaxHour = _stmt_1.getLong(_columnIndexOfMaxHour).toInt()
                        // The start and end of the rule window stay as nullable text; no date
                        // parsing happens here.
                        val _tmpStartDateTime: String?
                        if (_stmt_1.isNull(_columnIndexOfStartDateTime)) {
                            _tmpStartDateTime = null
                        } else {
                            _tmpStartDateTime = _stmt_1.getText(_columnIndexOfStartDateTime)
                        }
                        val _tmpEndDateTime: String?
                        if (_stmt_1.isNull(_columnIndexOfEndDateTime)) {
                            _tmpEndDateTime = null
                        } else {
                            _tmpEndDateTime = _stmt_1.getText(_columnIndexOfEndDateTime)
                        }
                        val _tmpOperatorsJson: String?
                        if (_stmt_1.isNull(_columnIndexOfOperators)) {
                            _tmpOperatorsJson = null
                        } else {
                            _tmpOperatorsJson = _stmt_1.getText(_columnIndexOfOperators)
                        }
                        // operators and the four serial-number and MAC-address lists all go
                        // through RegexFilterJson.fromJson, each receiving null when its column is
                        // NULL.
                        val _tmpOperators = RegexFilterJson.fromJson(_tmpOperatorsJson)
                        val _tmpRequiredAppsFilterJson: String?
                        if (_stmt_1.isNull(_columnIndexOfRequiredAppsFilter)) {
                            _tmpRequiredAppsFilterJson = null
                        } else {
                            _tmpRequiredAppsFilterJson = _stmt_1.getText(_columnIndexOfRequiredAppsFilter)
                        }
                        // The required-app and device-model filters use their own parsers, which
                        // also receive null for a NULL column.
                        val _tmpRequiredAppsFilter = RequiredAppsFilterParser.parseRequiredAppsFilters(_tmpRequiredAppsFilterJson)
                        val _tmpDeviceModelFilterJson: String?
                        if (_stmt_1.isNull(_columnIndexOfDeviceModelFilter)) {
                            _tmpDeviceModelFilterJson = null
                        } else {
                            _tmpDeviceModelFilterJson = _stmt_1.getText(_columnIndexOfDeviceModelFilter)
                        }
                        val _tmpDeviceModelFilter = DeviceModelFilterParser.parseDeviceModelFilters(_tmpDeviceModelFilterJson)
                        val _tmpSerialNumberWhiteListJson: String?
                        if (_stmt_1.isNull(_columnIndexOfSerialNumberWhiteList)) {
                            _tmpSerialNumberWhiteListJson = null
                        } else {
                            _tmpSerialNumberWhiteListJson = _stmt_1.getText(_columnIndexOfSerialNumberWhiteList)
                        }
                        val _tmpSerialNumberWhiteList = RegexFilterJson.fromJson(_tmpSerialNumberWhiteListJson)
                        val _tmpSerialNumberBlackListJson: String?
                        if (_stmt_1.isNull(_columnIndexOfSerialNumberBlackList)) {
                            _tmpSerialNumberBlackListJson = null
                        } else {
                            _tmpSerialNumberBlackListJson = _stmt_1.getText(_columnIndexOfSerialNumberBlackList)
                        }
                        val _tmpSerialNumberBlackList = RegexFilterJson.fromJson(_tmpSerialNumberBlackListJson)
                        val _tmpMacAddressWhiteListJson: String?
                        if (_stmt_1.isNull(_columnIndexOfMacAddressWhiteList)) {
                            _tmpMacAddressWhiteListJson = null
                        } else {
                            _tmpMacAddressWhiteListJson = _stmt_1.getText(_columnIndexOfMacAddressWhiteList)
                        }
                        val _tmpMacAddressWhiteList = RegexFilterJson.fromJson(_tmpMacAddressWhiteListJson)
                        val _tmpMacAddressBlackListJson: String?
                        if (_stmt_1.isNull(_columnIndexOfMacAddressBlackList)) {
                            _tmpMacAddressBlackListJson = null
                        } else {
                            _tmpMacAddressBlackListJson = _stmt_1.getText(_columnIndexOfMacAddressBlackList)
                        }
                        val _tmpMacAddressBlackList = RegexFilterJson.fromJson(_tmpMacAddressBlackListJson)
                        val _tmpRules: Rules
                        // Rules takes its arguments by position here, so this list must follow the
                        // order of Rules' constructor parameters. Swapping two values of the same
                        // type, such as minHour and maxHour, would still compile.
                        _tmpRules = Rules(
                            _tmpRulesMode,
                            _tmpRulesOutOfBoxExperienceAction,
                            _tmpRulesRuntimeAction,
                            _tmpRulesNotify,
                            _tmpRulesMinHour,
                            _tmpRulesMaxHour,
                            _tmpStartDateTime,
                            _tmpEndDateTime,
                            _tmpOperators,
                            _tmpRequiredAppsFilter,
                            _tmpDeviceModelFilter,
                            _tmpSerialNumberWhiteList,
                            _tmpSerialNumberBlackList,
                            _tmpMacAddressWhiteList,
                            _tmpMacAddressBlackList,
                        )
                        // Named arguments tie each value to its entity field, so reordering these
                        // lines does not change the result.
                        _result = FirmwareUpdateEntity(
                            id = _tmpId,
                            firmwareName = _tmpFirmwareName,
                            bundleId = _tmpBundleId,
                            versionName = _tmpVersionName,
                            versionCode = _tmpVersionCode,
                            shortDescription = _tmpShortDescription,
                            longDescription = _tmpLongDescription,
                            updateDescription = _tmpUpdateDescription,
                            releaseNoteUri = _tmpReleaseNoteUri,
                            releaseDate = _tmpReleaseDate,
                            iconDownloadInfo = _tmpIconDownloadInfo,
                            rules = _tmpRules,
                            updateStatus = _tmpUpdateStatus,
                            configUrl = _tmpConfigUrl,
                        )
                    } else {
                        _result = null
                    }
                    // Holds null when no row matched the id.
                    return _result
                } finally {
                    // Closing here also covers exceptions thrown by the column lookups and the
                    // JSON converters above.
                    _stmt_1.close()
                }
            }
        }
    }
}
