/*
 * Maps every row of firmware_update_table to a FirmwareUpdateEntity, working on an
 * SQLiteConnection passed in by the DAO's performSuspending or createFlow calls. Column positions
 * are resolved once by name, and then each row is read cell by cell. Nullable columns are checked
 * with isNull first, and text columns that hold a richer type go through the converter objects
 * held by the DAO. Fifteen rule columns are gathered into one Rules value nested inside the
 * entity. The statement is closed on every exit, whether the method returns or throws.
 */
package app.firmware.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Rules

/**
 * Reads every row of firmware_update_table. Kind 0 reads them unordered,
 * any other kind orders them by version code.
 */
class FirmwareUpdateQuery2(
    private val dao: FirmwareUpdateDao,
    private val _connectionKind: Int,
) : (SQLiteConnection) -> List<FirmwareUpdateEntity> {
    /**
     * Called by Room's helpers with a connection already chosen for the read. The whole table is
     * read in one pass into memory, so the returned list is a snapshot, not a cursor, and an empty
     * table gives an empty list.
     */
    public override fun invoke(_connection: SQLiteConnection): List<FirmwareUpdateEntity> {
        val _sql: String = when (_connectionKind) {
            0 -> "SELECT * FROM firmware_update_table"
            else -> "SELECT * FROM firmware_update_table ORDER BY version_code"
        }
        // prepare runs before the try, so if it fails there is no statement to close.
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Indexes are found by column name instead of being assumed from the SELECT * order. A
            // missing column makes getColumnIndexOrThrow throw before any row is read.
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
            val _columnIndexOfOutOfBoxExperienceAction: Int =
                getColumnIndexOrThrow(_stmt, "outOfBoxExperienceAction")
            val _columnIndexOfRuntimeAction: Int = getColumnIndexOrThrow(_stmt, "runtimeAction")
            val _columnIndexOfNotify: Int = getColumnIndexOrThrow(_stmt, "notify")
            val _columnIndexOfMinHour: Int = getColumnIndexOrThrow(_stmt, "minHour")
            val _columnIndexOfMaxHour: Int = getColumnIndexOrThrow(_stmt, "maxHour")
            val _columnIndexOfStartDateTime: Int = getColumnIndexOrThrow(_stmt, "startDateTime")
            val _columnIndexOfEndDateTime: Int = getColumnIndexOrThrow(_stmt, "endDateTime")
            val _columnIndexOfOperators: Int = getColumnIndexOrThrow(_stmt, "operators")
            val _columnIndexOfRequiredAppsFilter: Int = getColumnIndexOrThrow(_stmt, "requiredAppsFilter")
            val _columnIndexOfDeviceModelFilter: Int = getColumnIndexOrThrow(_stmt, "deviceModelFilter")
            val _columnIndexOfSerialNumberWhiteList: Int =
                getColumnIndexOrThrow(_stmt, "serialNumberWhiteList")
            val _columnIndexOfSerialNumberBlackList: Int =
                getColumnIndexOrThrow(_stmt, "serialNumberBlackList")
            val _columnIndexOfMacAddressWhiteList: Int =
                getColumnIndexOrThrow(_stmt, "macAddressWhiteList")
            val _columnIndexOfMacAddressBlackList: Int =
                getColumnIndexOrThrow(_stmt, "macAddressBlackList")
            val _result: MutableList<FirmwareUpdateEntity> = mutableListOf()
            // step returns false once the rows run out, which ends the loop, and each pass builds
            // exactly one entity.
            while (_stmt.step()) {
                // id is read as nullable, so an SQL NULL in this column becomes a Kotlin null.
                val _tmpId: Long?
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                }
                val _tmpFirmwareName: String
                // Non-null columns such as firmware_name are read with getText directly, with no
                // isNull check first.
                _tmpFirmwareName = _stmt.getText(_columnIndexOfFirmwareName)
                val _tmpBundleId: String
                _tmpBundleId = _stmt.getText(_columnIndexOfBundleId)
                val _tmpVersionName: String
                _tmpVersionName = _stmt.getText(_columnIndexOfVersionName)
                val _tmpVersionCode: Long
                // version_code is the sort key used when the kind is not 0.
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
                val _tmp: String?
                if (_stmt.isNull(_columnIndexOfIconDownloadInfo)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getText(_columnIndexOfIconDownloadInfo)
                }
                // icon_download_info holds text that downloadInfoJson turns into a DownloadInfo.
                // The converter receives null when the cell is NULL, so its own null handling
                // decides the result.
                val _tmpIconDownloadInfo: DownloadInfo? =
                    dao.downloadInfoJson.fromJson(_tmp)
                val _tmp_1: String?
                if (_stmt.isNull(_columnIndexOfUpdateStatus)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getText(_columnIndexOfUpdateStatus)
                }
                // update_status text written by the DAO's updateStatus through statusJson.toJson
                // is read back through the same statusJson object, so both directions go through
                // one converter.
                val _tmpUpdateStatus: Status? = dao.statusJson.fromJson(_tmp_1)
                val _tmpConfigUrl: String?
                if (_stmt.isNull(_columnIndexOfConfigUrl)) {
                    _tmpConfigUrl = null
                } else {
                    _tmpConfigUrl = _stmt.getText(_columnIndexOfConfigUrl)
                }
                val _tmp_2: String
                _tmp_2 = _stmt.getText(_columnIndexOfMode)
                // mode is a non-null text column, and valueParser.fromValue turns it into the mode
                // value of Rules.
                val _tmpMode = dao.valueParser.fromValue(_tmp_2)
                val _tmp_3: String
                _tmp_3 = _stmt.getText(_columnIndexOfOutOfBoxExperienceAction)
                // Both action columns use the same actionConverter and must hold non-null text.
                val _tmpOutOfBoxExperienceAction: Action =
                    dao.actionConverter.fromString(_tmp_3)
                val _tmp_4: String
                _tmp_4 = _stmt.getText(_columnIndexOfRuntimeAction)
                val _tmpRuntimeAction: Action =
                    dao.actionConverter.fromString(_tmp_4)
                val _tmpNotify: Boolean
                val _tmp_5: Int
                _tmp_5 = _stmt.getLong(_columnIndexOfNotify).toInt()
                // notify is stored as an integer, and any non-zero value counts as true: 1 or -1
                // give true, and only 0 gives false.
                _tmpNotify = _tmp_5 != 0
                val _tmpMinHour: Int
                // The hours are stored as 64-bit integers and narrowed with toInt, which keeps the
                // low 32 bits. Values inside the Int range pass through unchanged, so 22 stays 22.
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
                // operators and the four serial-number and MAC-address list columns all go through
                // regexFilterJson.fromJson, so one converter decodes five columns.
                val _tmpOperators = dao.regexFilterJson.fromJson(_tmp_6)
                val _tmp_7: String?
                if (_stmt.isNull(_columnIndexOfRequiredAppsFilter)) {
                    _tmp_7 = null
                } else {
                    _tmp_7 = _stmt.getText(_columnIndexOfRequiredAppsFilter)
                }
                // The required-apps and device-model filters each have their own parser object
                // from the DAO.
                val _tmpRequiredAppsFilter =
                    dao.requiredAppsFilterParser.parseRequiredAppsFilters(_tmp_7)
                val _tmp_8: String?
                if (_stmt.isNull(_columnIndexOfDeviceModelFilter)) {
                    _tmp_8 = null
                } else {
                    _tmp_8 = _stmt.getText(_columnIndexOfDeviceModelFilter)
                }
                val _tmpDeviceModelFilter =
                    dao.deviceModelFilterParser.parseDeviceModelFilters(_tmp_8)
                val _tmp_9: String?
                if (_stmt.isNull(_columnIndexOfSerialNumberWhiteList)) {
                    _tmp_9 = null
                } else {
                    _tmp_9 = _stmt.getText(_columnIndexOfSerialNumberWhiteList)
                }
                val _tmpSerialNumberWhiteList = dao.regexFilterJson.fromJson(_tmp_9)
                val _tmp_10: String?
                if (_stmt.isNull(_columnIndexOfSerialNumberBlackList)) {
                    _tmp_10 = null
                } else {
                    _tmp_10 = _stmt.getText(_columnIndexOfSerialNumberBlackList)
                }
                val _tmpSerialNumberBlackList = dao.regexFilterJson.fromJson(_tmp_10)
                val _tmp_11: String?
                if (_stmt.isNull(_columnIndexOfMacAddressWhiteList)) {
                    _tmp_11 = null
                } else {
                    _tmp_11 = _stmt.getText(_columnIndexOfMacAddressWhiteList)
                }
                val _tmpMacAddressWhiteList = dao.regexFilterJson.fromJson(_tmp_11)
                val _tmp_12: String?
                if (_stmt.isNull(_columnIndexOfMacAddressBlackList)) {
                    _tmp_12 = null
                } else {
                    _tmp_12 = _stmt.getText(_columnIndexOfMacAddressBlackList)
                }
                val _tmpMacAddressBlackList = dao.regexFilterJson.fromJson(_tmp_12)
                // The arguments are positional, so their order here must follow the Rules
                // constructor parameters: fifteen values, from mode first to the MAC blacklist
                // last.
                val _tmpRules: Rules = Rules(_tmpMode, _tmpOutOfBoxExperienceAction, _tmpRuntimeAction, _tmpNotify,
                        _tmpMinHour, _tmpMaxHour, _tmpStartDateTime, _tmpEndDateTime, _tmpOperators,
                        _tmpRequiredAppsFilter, _tmpDeviceModelFilter, _tmpSerialNumberWhiteList,
                        _tmpSerialNumberBlackList, _tmpMacAddressWhiteList, _tmpMacAddressBlackList)
                // The entity takes fourteen positional values. The Rules value sits after the icon
                // download info and before the update status and config URL, although its columns
                // are looked up after config_url above.
                val _item: FirmwareUpdateEntity = FirmwareUpdateEntity(_tmpId, _tmpFirmwareName, _tmpBundleId,
                        _tmpVersionName, _tmpVersionCode, _tmpShortDescription, _tmpLongDescription,
                        _tmpUpdateDescription, _tmpReleaseNoteUri, _tmpReleaseDate, _tmpIconDownloadInfo,
                        _tmpRules, _tmpUpdateStatus, _tmpConfigUrl)
                _result.add(_item)
            }
            // The return value is computed first, and the finally block still runs and closes the
            // statement before the caller gets the list.
            return _result
        } finally {
            // Closing in finally also covers a converter that throws partway through a row, and
            // any rows built so far are dropped along with the exception.
            _stmt.close()
        }
    }
}
