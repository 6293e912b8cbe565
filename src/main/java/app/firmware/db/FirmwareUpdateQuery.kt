/*
 * Looks up one firmware update row by version name and bundle id and turns it into a
 * FirmwareUpdateEntity, or null when no row matches. The instance holds the two lookup keys, a
 * query mode and an object that supplies value converters, then does all the work when invoked
 * with an open SQLiteConnection. Inside, it picks the SQL text, binds both keys, finds every
 * column by name and reads the first result row. Plain columns are copied, while JSON, enum-like
 * and filter columns go through converters reached from the converters field. The statement is
 * prepared and closed within the same call, so nothing is kept between calls.
 */
package app.firmware.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.device3.RuleMode
import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Rules

/**
 * As a function from connection to nullable entity, an instance can be called directly with a
 * connection, and each call runs the query afresh with the same keys.
 */
internal class FirmwareUpdateQuery(
  private val versionName: String,
  private val bundleId: String,
  private val converters: FirmwareUpdateDao,
  private val mode: Int
) : Function1<SQLiteConnection, FirmwareUpdateEntity?> {
  public override operator fun invoke(_connection: SQLiteConnection): FirmwareUpdateEntity? {
    // Mode 0 orders by version name and limits the query to one row
    val _sql: String = when {
      mode == 0 -> "SELECT * FROM firmware_update_table WHERE version_name = ? AND bundle_id = ? ORDER BY version_name DESC LIMIT 1"
      else -> "SELECT * FROM firmware_update_table WHERE version_name = ? AND bundle_id = ?"
    }
    // The statement is closed in the finally block, so it is released even if binding, a column
    // lookup or a converter throws.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Bind indexes start at 1 and follow the placeholder order, so version name must go to 1 and
      // bundle id to 2; swapping them would search each key in the other column.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, versionName)
      _argIndex = 2
      _stmt.bindText(_argIndex, bundleId)
      // Indexes are resolved by name on the SELECT * result, so the table's physical column order
      // does not matter, but a renamed or missing column makes the lookup throw before any row is
      // read.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfFirmwareName: Int = getColumnIndexOrThrow(_stmt, "firmware_name")
      val _columnIndexOfBundleId: Int = getColumnIndexOrThrow(_stmt, "bundle_id")
      val _columnIndexOfVersionName: Int = getColumnIndexOrThrow(_stmt, "version_name")
      val _columnIndexOfVersionCode: Int = getColumnIndexOrThrow(_stmt, "version_code")
      val _columnIndexOfShortDescription: Int = getColumnIndexOrThrow(_stmt, "short_description")
      val _columnIndexOfLongDescription: Int = getColumnIndexOrThrow(_stmt, "long_description")
      val _columnIndexOfUpdateDescription: Int = getColumnIndexOrThrow(_stmt, "update_description")
      val _columnIndexOfReleaseNoteUri: Int = getColumnIndexOrThrow(_stmt, "release_note_uri")
      val _columnIndexOfReleaseDate: Int = getColumnIndexOrThrow(_stmt, "release_date")
      val _columnIndexOfIconDownloadInfo: Int = getColumnIndexOrThrow(_stmt, "icon_download_info")
      val _columnIndexOfUpdateStatus: Int = getColumnIndexOrThrow(_stmt, "update_status")
      val _columnIndexOfConfigUrl: Int = getColumnIndexOrThrow(_stmt, "config_url")
      val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
      // The rule columns use camelCase names while the others use snake_case; each string must
      // match the stored column name exactly.
      val _columnIndexOfOutOfBoxExperienceAction: Int = getColumnIndexOrThrow(_stmt,
          "outOfBoxExperienceAction")
      val _columnIndexOfRuntimeAction: Int = getColumnIndexOrThrow(_stmt, "runtimeAction")
      val _columnIndexOfNotify: Int = getColumnIndexOrThrow(_stmt, "notify")
      val _columnIndexOfMinHour: Int = getColumnIndexOrThrow(_stmt, "minHour")
      val _columnIndexOfMaxHour: Int = getColumnIndexOrThrow(_stmt, "maxHour")
      val _columnIndexOfStartDateTime: Int = getColumnIndexOrThrow(_stmt, "startDateTime")
      val _columnIndexOfEndDateTime: Int = getColumnIndexOrThrow(_stmt, "endDateTime")
      val _columnIndexOfOperators: Int = getColumnIndexOrThrow(_stmt, "operators")
      val _columnIndexOfRequiredAppsFilter: Int = getColumnIndexOrThrow(_stmt,
          "requiredAppsFilter")
      val _columnIndexOfDeviceModelFilter: Int = getColumnIndexOrThrow(_stmt, "deviceModelFilter")
      val _columnIndexOfSerialNumberWhiteList: Int = getColumnIndexOrThrow(_stmt,
          "serialNumberWhiteList")
      val _columnIndexOfSerialNumberBlackList: Int = getColumnIndexOrThrow(_stmt,
          "serialNumberBlackList")
      val _columnIndexOfMacAddressWhiteList: Int = getColumnIndexOrThrow(_stmt,
          "macAddressWhiteList")
      val _columnIndexOfMacAddressBlackList: Int = getColumnIndexOrThrow(_stmt,
          "macAddressBlackList")
      val _result: FirmwareUpdateEntity?
      if (_stmt.step()) {
        // The id is the first value checked for NULL, so an entity can carry a null id.
        val _tmpId: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId)
        }
        // Columns read without an isNull check are the ones stored into non-null fields, so they
        // rely on the table always holding a value there.
        val _tmpFirmwareName: String
        _tmpFirmwareName = _stmt.getText(_columnIndexOfFirmwareName)
        val _tmpBundleId: String
        _tmpBundleId = _stmt.getText(_columnIndexOfBundleId)
        val _tmpVersionName: String
        _tmpVersionName = _stmt.getText(_columnIndexOfVersionName)
        val _tmpVersionCode: Long
        _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode)
        val _tmpShortDescription: String
        _tmpShortDescription = _stmt.getText(_columnIndexOfShortDescription)
        val _tmpLongDescription: String?
        if (_stmt.isNull(_columnIndexOfLongDescription)) {
          _tmpLongDescription = null
        } else {
          _tmpLongDescription = _stmt.getText(_columnIndexOfLongDescription)
        }
        val _tmpUpdateDescription: String?
        if (_stmt.isNull(_columnIndexOfUpdateDescription)) {
          _tmpUpdateDescription = null
        } else {
          _tmpUpdateDescription = _stmt.getText(_columnIndexOfUpdateDescription)
        }
        val _tmpReleaseNoteUri: String?
        if (_stmt.isNull(_columnIndexOfReleaseNoteUri)) {
          _tmpReleaseNoteUri = null
        } else {
          _tmpReleaseNoteUri = _stmt.getText(_columnIndexOfReleaseNoteUri)
        }
        val _tmpReleaseDate: String
        _tmpReleaseDate = _stmt.getText(_columnIndexOfReleaseDate)
        // A NULL column is passed on to the converter as null rather than skipped, so the
        // converter decides what a missing icon becomes.
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfIconDownloadInfo)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfIconDownloadInfo)
        }
        val _tmpIconDownloadInfo: DownloadInfo? = converters.downloadInfoJson.fromJson(_tmp)
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfUpdateStatus)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfUpdateStatus)
        }
        // Update status follows the same pattern: stored JSON text, or null, rebuilt through its
        // own converter.
        val _tmpUpdateStatus: Status? = converters.statusJson.fromJson(_tmp_1)
        val _tmpConfigUrl: String?
        if (_stmt.isNull(_columnIndexOfConfigUrl)) {
          _tmpConfigUrl = null
        } else {
          _tmpConfigUrl = _stmt.getText(_columnIndexOfConfigUrl)
        }
        val _tmp_2: String
        // This is the stored mode column, parsed into a RuleMode; it is unrelated to the
        // constructor's mode, which only chooses the SQL text.
        _tmp_2 = _stmt.getText(_columnIndexOfMode)
        val _tmpMode: RuleMode = converters.valueParser.fromValue(_tmp_2)
        val _tmp_3: String
        _tmp_3 = _stmt.getText(_columnIndexOfOutOfBoxExperienceAction)
        // Both action columns are non-null text turned into Action values by the same converter.
        val _tmpOutOfBoxExperienceAction: Action =
            converters.actionConverter.fromString(_tmp_3)
        val _tmp_4: String
        _tmp_4 = _stmt.getText(_columnIndexOfRuntimeAction)
        val _tmpRuntimeAction: Action = converters.actionConverter.fromString(_tmp_4)
        val _tmp_5: Int
        // Notify is stored as an integer; any nonzero value counts as true, so 0 gives false while
        // 1 or 2 gives true.
        _tmp_5 = _stmt.getLong(_columnIndexOfNotify).toInt()
        val _tmpNotify: Boolean
        _tmpNotify = _tmp_5 != 0
        val _tmpMinHour: Int
        // toInt keeps only the low 32 bits of the stored Long, so the hour fields assume values
        // already in Int range.
        _tmpMinHour = _stmt.getLong(_columnIndexOfMinHour).toInt()
        val _tmpMaxHour: Int
        _tmpMaxHour = _stmt.getLong(_columnIndexOfMaxHour).toInt()
        val _tmpStartDateTime: String?
        if (_stmt.isNull(_columnIndexOfStartDateTime)) {
          _tmpStartDateTime = null
        } else {
          _tmpStartDateTime = _stmt.getText(_columnIndexOfStartDateTime)
        }
        val _tmpEndDateTime: String?
        if (_stmt.isNull(_columnIndexOfEndDateTime)) {
          _tmpEndDateTime = null
        } else {
          _tmpEndDateTime = _stmt.getText(_columnIndexOfEndDateTime)
        }
        val _tmp_6: String?
        if (_stmt.isNull(_columnIndexOfOperators)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfOperators)
        }
        // Operators and the four white and black lists all go through regexFilterJson, so a change
        // to that converter affects all five fields at once.
        val _tmpOperators = converters.regexFilterJson.fromJson(_tmp_6)
        val _tmp_7: String?
        if (_stmt.isNull(_columnIndexOfRequiredAppsFilter)) {
          _tmp_7 = null
        } else {
          _tmp_7 = _stmt.getText(_columnIndexOfRequiredAppsFilter)
        }
        // Required apps and device model filters each have their own parser, which receives null
        // when the column is NULL.
        val _tmpRequiredAppsFilter =
            converters.requiredAppsFilterParser.parseRequiredAppsFilters(_tmp_7)
        val _tmp_8: String?
        if (_stmt.isNull(_columnIndexOfDeviceModelFilter)) {
          _tmp_8 = null
        } else {
          _tmp_8 = _stmt.getText(_columnIndexOfDeviceModelFilter)
        }
        val _tmpDeviceModelFilter =
            converters.deviceModelFilterParser.parseDeviceModelFilters(_tmp_8)
        val _tmp_9: String?
        if (_stmt.isNull(_columnIndexOfSerialNumberWhiteList)) {
          _tmp_9 = null
        } else {
          _tmp_9 = _stmt.getText(_columnIndexOfSerialNumberWhiteList)
        }
        val _tmpSerialNumberWhiteList = converters.regexFilterJson.fromJson(_tmp_9)
        val _tmp_10: String?
        if (_stmt.isNull(_columnIndexOfSerialNumberBlackList)) {
          _tmp_10 = null
        } else {
          _tmp_10 = _stmt.getText(_columnIndexOfSerialNumberBlackList)
        }
        val _tmpSerialNumberBlackList = converters.regexFilterJson.fromJson(_tmp_10)
        val _tmp_11: String?
        if (_stmt.isNull(_columnIndexOfMacAddressWhiteList)) {
          _tmp_11 = null
        } else {
          _tmp_11 = _stmt.getText(_columnIndexOfMacAddressWhiteList)
        }
        val _tmpMacAddressWhiteList = converters.regexFilterJson.fromJson(_tmp_11)
        val _tmp_12: String?
        if (_stmt.isNull(_columnIndexOfMacAddressBlackList)) {
          _tmp_12 = null
        } else {
          _tmp_12 = _stmt.getText(_columnIndexOfMacAddressBlackList)
        }
        val _tmpMacAddressBlackList = converters.regexFilterJson.fromJson(_tmp_12)
        // The rule columns are gathered into a nested Rules value, while update status and config
        // URL stay on the entity itself.
        _result =
            FirmwareUpdateEntity(id = _tmpId,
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
                rules = Rules(mode = _tmpMode,
                    outOfBoxExperienceAction = _tmpOutOfBoxExperienceAction,
                    runtimeAction = _tmpRuntimeAction,
                    notify = _tmpNotify,
                    minHour = _tmpMinHour,
                    maxHour = _tmpMaxHour,
                    startDateTime = _tmpStartDateTime,
                    endDateTime = _tmpEndDateTime,
                    operators = _tmpOperators,
                    requiredAppsFilter = _tmpRequiredAppsFilter,
                    deviceModelFilter = _tmpDeviceModelFilter,
                    serialNumberWhiteList = _tmpSerialNumberWhiteList,
                    serialNumberBlackList = _tmpSerialNumberBlackList,
                    macAddressWhiteList = _tmpMacAddressWhiteList,
                    macAddressBlackList = _tmpMacAddressBlackList),
                updateStatus = _tmpUpdateStatus,
                configUrl = _tmpConfigUrl)
      } else {
        // A missing match is reported as null rather than an exception.
        _result = null
      }
      // Returning from inside try still runs the finally block, so the statement is closed before
      // the caller receives the result.
      return _result
    } finally {
      _stmt.close()
    }
  }
}
