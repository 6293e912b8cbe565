/*
 * Binds entities into INSERT OR REPLACE statements for six tables through one Room
 * EntityInsertAdapter, selected by __adapterIndex: 0 configuration, 1 app_updates, 2 CustomData, 3
 * WsResult, 4 init_app_status, and any other value firmware_update_table. createQuery and bind
 * switch on the same index, so an instance always pairs one query with its matching bind branch.
 * Nested values are turned into JSON through converters taken from _ownerClass, and branches 0, 1
 * and the last one cast it to different owner types. For this reason the owner passed at
 * construction must match the index. Room prepares the statement from createQuery and calls bind
 * once for each entity inserted.
 */
package update.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.configuration.ConfigurationEntity
import app.entity.CustomDataEntity
import app.entity.CustomDataType
import app.entity.StatusEntity
import app.entity.WsResultEntity
import app.entity.WsResultId
import app.firmware.db.FirmwareUpdateDao
import app.firmware.db.FirmwareUpdateEntity
import app.database.dao.DaoContainer
import app.update.entity.AppUpdateEntity
import app.update.json.DeviceModelFilterListTypeToken
import app.update.json.RequiredAppsFilterListTypeToken
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Rules
import com.google.gson.Gson
import java.lang.reflect.Type

@Suppress("DEPRECATION")
class UpdateEntityInsertAdapter(val _ownerClass: Any, val __adapterIndex: Int) :
    EntityInsertAdapter<Any?>() {
    /**
     * INSERT OR REPLACE makes SQLite delete any existing row that conflicts with a unique or
     * primary key constraint before inserting. A repeated insert therefore overwrites that row
     * instead of failing.
     */
    protected override fun createQuery(): String = when (__adapterIndex) {
        // Eight placeholders, which branch 0 fills by 1-based position in exactly this column
        // order.
        0 -> "INSERT OR REPLACE INTO `configuration` (`app_name`,`bundle_id`,`version_code`,`version_name`,`short_description`,`apk_download_info`,`configuration_uri`,`application_management_loop_interval`) VALUES (?,?,?,?,?,?,?,?)"
        // 27 placeholders. The rule columns run from mode at 13 to macAddressBlackList at 27, one
        // position earlier than in the firmware query.
        1 -> "INSERT OR REPLACE INTO `app_updates` (`id`,`app_name`,`bundle_id`,`version_code`,`version_name`,`short_description`,`long_description`,`update_description`,`release_note_uri`,`release_note_date`,`apk_download_info`,`icon_download_info`,`mode`,`outOfBoxExperienceAction`,`runtimeAction`,`notify`,`minHour`,`maxHour`,`startDateTime`,`endDateTime`,`operators`,`requiredAppsFilter`,`deviceModelFilter`,`serialNumberWhiteList`,`serialNumberBlackList`,`macAddressWhiteList`,`macAddressBlackList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        2 -> "INSERT OR REPLACE INTO `CustomData` (`type`,`key`,`value`) VALUES (?,?,?)"
        // Seven placeholders. Branch 3 fills service from the result id, booleans as integers and
        // nullable fields as NULL.
        3 -> "INSERT OR REPLACE INTO `WsResult` (`service`,`success`,`errorType`,`server_ts`,`local_ts`,`error_code`,`error_message`) VALUES (?,?,?,?,?,?,?)"
        // Five placeholders. Branch 4 always binds 0 into id.
        4 -> "INSERT OR REPLACE INTO `init_app_status` (`id`,`app_action`,`message`,`url`,`count`) VALUES (?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `firmware_update_table` (`id`,`firmware_name`,`bundle_id`,`version_name`,`version_code`,`short_description`,`long_description`,`update_description`,`release_note_uri`,`release_date`,`icon_download_info`,`update_status`,`config_url`,`mode`,`outOfBoxExperienceAction`,`runtimeAction`,`notify`,`minHour`,`maxHour`,`startDateTime`,`endDateTime`,`operators`,`requiredAppsFilter`,`deviceModelFilter`,`serialNumberWhiteList`,`serialNumberBlackList`,`macAddressWhiteList`,`macAddressBlackList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Each branch casts entity to the type its index expects, so passing another type throws
     * ClassCastException. Every bind position has to match the column list in createQuery. Values
     * are bound by position, so a shifted index writes values into the wrong columns.
     */
    protected override fun bind(statement: SQLiteStatement, entity: Any?) {
        when (__adapterIndex) {
            0 -> {
                val _stmtValue = entity as ConfigurationEntity
                statement.bindText(1, _stmtValue.appName)
                statement.bindText(2, _stmtValue.bundleId)
                statement.bindLong(3, _stmtValue.versionCode)
                statement.bindText(4, _stmtValue.versionName)
                statement.bindText(5, _stmtValue.shortDescription)
                // Branch 0 requires the owner to be an UpdateDaoImpl. Any other owner throws
                // ClassCastException here.
                val _tmpApkDownloadInfo: String? = (this@UpdateEntityInsertAdapter._ownerClass as UpdateDaoImpl).downloadInfoJson.toJson(
                    _stmtValue.apkDownloadInfo
                )
                // A null JSON result is stored as SQL NULL rather than as text.
                if (_tmpApkDownloadInfo == null) statement.bindNull(6) else statement.bindText(6, _tmpApkDownloadInfo)
                statement.bindText(7, _stmtValue.configurationUri)
                // The Int interval is widened to a long here, and getConfiguration narrows it back
                // with toInt.
                statement.bindLong(8, _stmtValue.configLoopIntervalInHour.toLong())
            }

            1 -> {
                val _stmtValue = entity as AppUpdateEntity
                val _tmpId: Long? = _stmtValue.id
                // A null id is bound as SQL NULL; otherwise the given id is bound as a long.
                if (_tmpId == null) statement.bindNull(1) else statement.bindLong(1, _tmpId)
                statement.bindText(2, _stmtValue.appName)
                statement.bindText(3, _stmtValue.bundleId)
                statement.bindLong(4, _stmtValue.versionCode)
                statement.bindText(5, _stmtValue.versionName)
                statement.bindText(6, _stmtValue.shortDescription)
                val _tmpLongDescription: String? = _stmtValue.longDescription
                if (_tmpLongDescription == null) statement.bindNull(7) else statement.bindText(7, _tmpLongDescription)
                val _tmpUpdateDescription: String? = _stmtValue.updateDescription
                if (_tmpUpdateDescription == null) statement.bindNull(8) else statement.bindText(
                    8,
                    _tmpUpdateDescription
                )
                val _tmpReleaseNoteUri: String? = _stmtValue.releaseNoteUri
                if (_tmpReleaseNoteUri == null) statement.bindNull(9) else statement.bindText(9, _tmpReleaseNoteUri)
                // releaseDate is non-null and goes into the release_note_date column.
                statement.bindText(10, _stmtValue.releaseDate)
                // Branch 1 requires a DaoContainer owner, which supplies both downloadInfoJson and
                // regexFilterJson.
                val _owner = this@UpdateEntityInsertAdapter._ownerClass as DaoContainer
                val _tmpApkDownloadInfo_1: String? = _owner.downloadInfoJson.toJson(_stmtValue.apkDownloadInfo)
                if (_tmpApkDownloadInfo_1 == null) statement.bindNull(11) else statement.bindText(
                    11,
                    _tmpApkDownloadInfo_1
                )
                val _tmpIconDownloadInfo: String? = _owner.downloadInfoJson.toJson(_stmtValue.iconDownloadInfo)
                if (_tmpIconDownloadInfo == null) statement.bindNull(12) else statement.bindText(
                    12,
                    _tmpIconDownloadInfo
                )
                // The nested Rules object is flattened into positions 13 to 27 instead of being
                // stored as a single value.
                val _tmp: Rules = _stmtValue.rules
                // Enums are stored by constant name, so renaming a constant changes the text
                // written for it.
                statement.bindText(13, _tmp.mode.name)
                statement.bindText(14, _tmp.outOfBoxExperienceAction.name)
                statement.bindText(15, _tmp.runtimeAction.name)
                // Booleans become 1 or 0. For example, notify set to true binds 1 at position 16.
                val _tmp_1: Int = if (_tmp.notify) 1 else 0
                statement.bindLong(16, _tmp_1.toLong())
                statement.bindLong(17, _tmp.minHour.toLong())
                statement.bindLong(18, _tmp.maxHour.toLong())
                // The schedule bounds are nullable strings, and a missing bound is stored as NULL.
                val _tmpStartDateTime: String? = _tmp.startDateTime
                if (_tmpStartDateTime == null) statement.bindNull(19) else statement.bindText(19, _tmpStartDateTime)
                val _tmpEndDateTime: String? = _tmp.endDateTime
                if (_tmpEndDateTime == null) statement.bindNull(20) else statement.bindText(20, _tmpEndDateTime)
                val _tmpOperators = _tmp.operators
                // operators and the four serial-number and MAC lists are encoded with the owner's
                // regexFilterJson. The two filter lists below use Gson instead.
                val _tmpOperators_1: String? = _owner.regexFilterJson.toJson(_tmpOperators)
                if (_tmpOperators_1 == null) statement.bindNull(21) else statement.bindText(21, _tmpOperators_1)
                val _tmpRequiredAppsFilter = _tmp.requiredAppsFilter
                // The TypeToken supplies the full generic list type, which Gson cannot recover
                // from the erased runtime class of the list. A new Gson instance is created on
                // every bind.
                val _tmp_2: Type = RequiredAppsFilterListTypeToken().getType()
                val _tmpRequiredAppsFilter_1: String? = Gson().toJson(_tmpRequiredAppsFilter, _tmp_2)
                if (_tmpRequiredAppsFilter_1 == null) statement.bindNull(22) else statement.bindText(
                    22,
                    _tmpRequiredAppsFilter_1
                )
                val _tmpDeviceModelFilter = _tmp.deviceModelFilter
                val _tmp_3: Type = DeviceModelFilterListTypeToken().getType()
                val _tmpDeviceModelFilter_1: String? = Gson().toJson(_tmpDeviceModelFilter, _tmp_3)
                if (_tmpDeviceModelFilter_1 == null) statement.bindNull(23) else statement.bindText(
                    23,
                    _tmpDeviceModelFilter_1
                )
                // Each white or black list gets its own column, with NULL stored when the
                // converter returns null.
                val _tmpSerialNumberWhiteList: String? = _owner.regexFilterJson.toJson(_tmp.serialNumberWhiteList)
                if (_tmpSerialNumberWhiteList == null) statement.bindNull(24) else statement.bindText(
                    24,
                    _tmpSerialNumberWhiteList
                )
                val _tmpSerialNumberBlackList: String? = _owner.regexFilterJson.toJson(_tmp.serialNumberBlackList)
                if (_tmpSerialNumberBlackList == null) statement.bindNull(25) else statement.bindText(
                    25,
                    _tmpSerialNumberBlackList
                )
                val _tmpMacAddressWhiteList: String? = _owner.regexFilterJson.toJson(_tmp.macAddressWhiteList)
                if (_tmpMacAddressWhiteList == null) statement.bindNull(26) else statement.bindText(
                    26,
                    _tmpMacAddressWhiteList
                )
                val _tmpMacAddressBlackList: String? = _owner.regexFilterJson.toJson(_tmp.macAddressBlackList)
                if (_tmpMacAddressBlackList == null) statement.bindNull(27) else statement.bindText(
                    27,
                    _tmpMacAddressBlackList
                )
            }

            2 -> {
                val _stmtValue = entity as CustomDataEntity
                // The CustomDataType enum is stored by its constant name in the type column.
                val __tmpcust_EnumTypeCustomDataTypeTypeConverter: CustomDataType = _stmtValue.type
                statement.bindText(1, __tmpcust_EnumTypeCustomDataTypeTypeConverter.name)
                statement.bindText(2, _stmtValue.key)
                statement.bindText(3, _stmtValue.value)
            }

            3 -> {
                val _stmtValue = entity as WsResultEntity
                val _tmp_4: WsResultId = _stmtValue.wsResultId
                // The result id is stored as its numeric id, widened from Int to long, in the
                // service column.
                statement.bindLong(1, _tmp_4.id.toLong())
                // success becomes 1 or 0.
                val _tmp_5: Int = if (_stmtValue.success) 1 else 0
                statement.bindLong(2, _tmp_5.toLong())
                // errorType and errorCode are nullable Ints. A missing value binds NULL, and a
                // present one is widened to long.
                val _tmpErrorType: Int? = _stmtValue.errorType
                if (_tmpErrorType == null) statement.bindNull(3) else statement.bindLong(3, _tmpErrorType.toLong())
                val _tmpServerTs: String? = _stmtValue.serverTs
                if (_tmpServerTs == null) statement.bindNull(4) else statement.bindText(4, _tmpServerTs)
                // localTs has no null case and is bound directly as a long.
                statement.bindLong(5, _stmtValue.localTs)
                val _tmpErrorCode: Int? = _stmtValue.errorCode
                if (_tmpErrorCode == null) statement.bindNull(6) else statement.bindLong(6, _tmpErrorCode.toLong())
                val _tmpErrorMessage: String? = _stmtValue.errorMessage
                if (_tmpErrorMessage == null) statement.bindNull(7) else statement.bindText(7, _tmpErrorMessage)
            }

            4 -> {
                val _stmtValue = entity as StatusEntity
                // Every StatusEntity binds id 0, whatever its fields, so each insert through this
                // branch writes the same id.
                statement.bindLong(1, 0.toLong())
                // The action is stored as its numeric value, not its name.
                statement.bindLong(2, _stmtValue.action.value.toLong())
                val _tmpMessage: String? = _stmtValue.message
                if (_tmpMessage == null) statement.bindNull(3) else statement.bindText(3, _tmpMessage)
                // detail is written to the url column, and code is written to count at position 5.
                val _tmpDetail: String? = _stmtValue.detail
                if (_tmpDetail == null) statement.bindNull(4) else statement.bindText(4, _tmpDetail)
                statement.bindLong(5, _stmtValue.code.toLong())
            }

            else -> {
                // Reached for index 5 and for any index outside 0 to 4.
                val _stmtValue = entity as FirmwareUpdateEntity
                val _tmpId_1: Long? = _stmtValue.id
                if (_tmpId_1 == null) statement.bindNull(1) else statement.bindLong(1, _tmpId_1)
                statement.bindText(2, _stmtValue.firmwareName)
                statement.bindText(3, _stmtValue.bundleId)
                // In this table version_name comes before version_code, so the text binds at 4 and
                // the long at 5, the reverse of app_updates.
                statement.bindText(4, _stmtValue.versionName)
                statement.bindLong(5, _stmtValue.versionCode)
                statement.bindText(6, _stmtValue.shortDescription)
                val _tmpLongDescription_1: String? = _stmtValue.longDescription
                if (_tmpLongDescription_1 == null) statement.bindNull(7) else statement.bindText(
                    7,
                    _tmpLongDescription_1
                )
                val _tmpUpdateDescription_1: String? = _stmtValue.updateDescription
                if (_tmpUpdateDescription_1 == null) statement.bindNull(8) else statement.bindText(
                    8,
                    _tmpUpdateDescription_1
                )
                val _tmpReleaseNoteUri_1: String? = _stmtValue.releaseNoteUri
                if (_tmpReleaseNoteUri_1 == null) statement.bindNull(9) else statement.bindText(9, _tmpReleaseNoteUri_1)
                statement.bindText(10, _stmtValue.releaseDate)
                // This branch requires a FirmwareUpdateDao owner, which provides downloadInfoJson,
                // statusJson and regexFilterJson.
                val _owner_1 = this@UpdateEntityInsertAdapter._ownerClass as FirmwareUpdateDao
                val _tmpIconDownloadInfo_1: String? = _owner_1.downloadInfoJson.toJson(_stmtValue.iconDownloadInfo)
                if (_tmpIconDownloadInfo_1 == null) statement.bindNull(11) else statement.bindText(
                    11,
                    _tmpIconDownloadInfo_1
                )
                // updateStatus is encoded by statusJson, and a null result is stored as NULL.
                val _tmpUpdateStatus: String? = _owner_1.statusJson.toJson(_stmtValue.updateStatus)
                if (_tmpUpdateStatus == null) statement.bindNull(12) else statement.bindText(12, _tmpUpdateStatus)
                val _tmpConfigUrl: String? = _stmtValue.configUrl
                if (_tmpConfigUrl == null) statement.bindNull(13) else statement.bindText(13, _tmpConfigUrl)
                // The rule columns start at 14 here because update_status and config_url take 12
                // and 13 and there is no apk_download_info. For example, mode binds at 14 and
                // macAddressBlackList at 28.
                val _tmp_6: Rules = _stmtValue.rules
                statement.bindText(14, _tmp_6.mode.name)
                statement.bindText(15, _tmp_6.outOfBoxExperienceAction.name)
                statement.bindText(16, _tmp_6.runtimeAction.name)
                // notify becomes 1 or 0 at position 17.
                val _tmp_7: Int = if (_tmp_6.notify) 1 else 0
                statement.bindLong(17, _tmp_7.toLong())
                statement.bindLong(18, _tmp_6.minHour.toLong())
                statement.bindLong(19, _tmp_6.maxHour.toLong())
                val _tmpStartDateTime_1: String? = _tmp_6.startDateTime
                if (_tmpStartDateTime_1 == null) statement.bindNull(20) else statement.bindText(
                    20,
                    _tmpStartDateTime_1
                )
                val _tmpEndDateTime_1: String? = _tmp_6.endDateTime
                if (_tmpEndDateTime_1 == null) statement.bindNull(21) else statement.bindText(21, _tmpEndDateTime_1)
                val _tmpOperators_2 = _tmp_6.operators
                val _tmpOperators_3: String? = _owner_1.regexFilterJson.toJson(_tmpOperators_2)
                if (_tmpOperators_3 == null) statement.bindNull(22) else statement.bindText(22, _tmpOperators_3)
                val _tmpRequiredAppsFilter_2 = _tmp_6.requiredAppsFilter
                // Uses the same TypeToken and Gson encoding as branch 1, so both tables store
                // these filters in the same format.
                val _tmp_8: Type = RequiredAppsFilterListTypeToken().getType()
                val _tmpRequiredAppsFilter_3: String? = Gson().toJson(_tmpRequiredAppsFilter_2, _tmp_8)
                if (_tmpRequiredAppsFilter_3 == null) statement.bindNull(23) else statement.bindText(
                    23,
                    _tmpRequiredAppsFilter_3
                )
                val _tmpDeviceModelFilter_2 = _tmp_6.deviceModelFilter
                val _tmp_9: Type = DeviceModelFilterListTypeToken().getType()
                val _tmpDeviceModelFilter_3: String? = Gson().toJson(_tmpDeviceModelFilter_2, _tmp_9)
                if (_tmpDeviceModelFilter_3 == null) statement.bindNull(24) else statement.bindText(
                    24,
                    _tmpDeviceModelFilter_3
                )
                val _tmpSerialNumberWhiteList_1: String? = _owner_1.regexFilterJson.toJson(_tmp_6.serialNumberWhiteList)
                if (_tmpSerialNumberWhiteList_1 == null) statement.bindNull(25) else statement.bindText(
                    25,
                    _tmpSerialNumberWhiteList_1
                )
                val _tmpSerialNumberBlackList_1: String? = _owner_1.regexFilterJson.toJson(_tmp_6.serialNumberBlackList)
                if (_tmpSerialNumberBlackList_1 == null) statement.bindNull(26) else statement.bindText(
                    26,
                    _tmpSerialNumberBlackList_1
                )
                val _tmpMacAddressWhiteList_1: String? = _owner_1.regexFilterJson.toJson(_tmp_6.macAddressWhiteList)
                if (_tmpMacAddressWhiteList_1 == null) statement.bindNull(27) else statement.bindText(
                    27,
                    _tmpMacAddressWhiteList_1
                )
                val _tmpMacAddressBlackList_1: String? = _owner_1.regexFilterJson.toJson(_tmp_6.macAddressBlackList)
                if (_tmpMacAddressBlackList_1 == null) statement.bindNull(28) else statement.bindText(
                    28,
                    _tmpMacAddressBlackList_1
                )
            }
        }
    }
}
