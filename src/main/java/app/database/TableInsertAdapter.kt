/*
 * Supplies Room with insert SQL for a set of tables and the parameter binding that goes with it,
 * both selected by the kind given to the constructor. Room's insert prepares the text from
 * createQuery and then calls bind with the entity. For each kind, the cast type, the number of
 * placeholders and the 1-based index order must therefore match that query's column list. Every
 * statement is INSERT OR REPLACE, so a row that clashes on a unique or primary key is deleted and
 * the new row is written in its place. Nullable fields are bound as SQL NULL and booleans as 1 or
 * 0.
 */
package app.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.dalrera.android.services.common.api.data.GAdId
import com.dalrera.android.services.core.sfr.database.Converter
import com.dalrera.android.services.core.sfr.database.MoreInfoDataEntity
import com.dalrera.android.services.core.sfr.ws.model.ApplicationWsModel
import com.dalrera.android.services.core.sfr.ws.model.CdnWsResult
import com.dalrera.android.services.core.sfr.ws.model.SplashPictureWsModel
import com.dalrera.android.services.core.sfr.ws.model.SplashSettingsWsModel

import app.entity.ConfigurationEntryModel
import app.entity.ConnectorStatus
import app.entity.RequestConfigurationEntity
import app.entity.ServiceRecord

import keyvalue.database.entity.KeyValueEntity

/**
 * kind never changes after construction. Values 0 and 1 target key_value, 2 through 12 target the
 * tables listed below, and any other value targets the tutorial table.
 */
class TableInsertAdapter(
    val kind: Int,
) : EntityInsertAdapter<Any>() {

    public override fun createQuery(): String {
        return when (kind) {
            // Kinds 0 and 1 produce the same statement and, in bind, the same two text parameters.
            0 -> "INSERT OR REPLACE INTO `key_value` (`key`,`value`) VALUES (?,?)"
            1 -> "INSERT OR REPLACE INTO `key_value` (`key`,`value`) VALUES (?,?)"
            // nullif(?, 0) turns a bound 0 into NULL: a dbId of 0 inserts NULL into dbId, while a
            // dbId of 7 stores 7.
            2 -> "INSERT OR REPLACE INTO `RequestConfiguration` (`dbId`,`push_configuration_changed_ts`,`push_configuration_uploaded_ts`,`identities_changed_ts`,`identities_uploaded_ts`,`consents_changed_ts`,`device_id`,`device_id_send_by_customer_info`,`customer_info_ts`,`customer_info_delete_action`,`device_id_send_by_push_info`,`push_info_ts`,`push_info_delete_action`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"
            3 -> "INSERT OR REPLACE INTO `init_app_response` (`id`,`server_timestamp`,`device_timestamp`,`nps`,`redirectToStore`) VALUES (?,?,?,?,?)"
            4 -> "INSERT OR REPLACE INTO `ConfigurationEntry` (`name`,`key`,`value`) VALUES (?,?,?)"
            // As in the RequestConfiguration query, id passes through nullif, so an id of 0 is
            // written as NULL.
            5 -> "INSERT OR REPLACE INTO `GAdId` (`id`,`googleAdIdEnabled`,`googleAdIdAuthorized`,`googleAdId`) VALUES (nullif(?, 0),?,?,?)"
            6 -> "INSERT OR REPLACE INTO `identity` (`category`,`type`,`userId`,`isNetworkAuthenticated`,`userProfile`) VALUES (?,?,?,?,?)"
            7 -> "INSERT OR REPLACE INTO `DbPushConfiguration` (`push_configuration_connector`,`push_configuration_token`,`push_configuration_system_enabled`,`push_id`,`upload_timestamp`) VALUES (?,?,?,?,?)"
            8 -> "INSERT OR REPLACE INTO `dalrera_core_sfr_application` (`timestamp`,`packageName`,`appName`,`display_order`,`description`,`appIconUrl`) VALUES (?,?,?,?,?,?)"
            9 -> "INSERT OR REPLACE INTO `dalrera_core_sfr_cdn_ws_result` (`service`,`success`,`local_ts`,`version`,`error_type`) VALUES (?,?,?,?,?)"
            10 -> "INSERT OR REPLACE INTO `dalrera_core_sfr_more_info` (`device`,`type`,`version`,`language`,`languageDefault`,`file`) VALUES (?,?,?,?,?,?)"
            11 -> "INSERT OR REPLACE INTO `dalrera_core_sfr_splash_settings` (`splash_version`,`language`,`size`,`orientation`,`images`,`splash_run`) VALUES (?,?,?,?,?,?)"
            // Any kind outside 0 to 12, negative values included, falls through to the tutorial
            // statement below.
            12 -> "INSERT OR REPLACE INTO `dalrera_core_sfr_splash_pictures` (`version`,`image_index`,`language`,`orientation`,`image`) VALUES (?,?,?,?,?)"
            else -> "INSERT OR REPLACE INTO `dalrera_core_sfr_tutorial` (`tutorial_id`,`display_order`,`image_name`,`image`,`downloaded`,`type`,`language`,`application_version`,`size`,`is_dark`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"
        }
    }

    /**
     * entity is cast with as, so an object of a type other than the one this kind expects throws
     * ClassCastException before anything is bound.
     */
    public override fun bind(statement: SQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                val castEntity = entity as KeyValueEntity
                statement.bindText(1, castEntity.key)
                statement.bindText(2, castEntity.value)
            }
            1 -> {
                val castEntity = entity as KeyValueEntity
                statement.bindText(1, castEntity.key)
                statement.bindText(2, castEntity.value)
            }
            2 -> {
                val castEntity = entity as RequestConfigurationEntity
                // dbId is widened to Long for the nullif(?, 0) placeholder, so a dbId of 0 ends up
                // as NULL in the row.
                statement.bindLong(1, castEntity.dbId.toLong())
                statement.bindLong(2, castEntity.pushConfigurationChangedTimestamp)
                statement.bindLong(3, castEntity.pushConfigurationUploadedTimestamp)
                statement.bindLong(4, castEntity.identitiesChangedTimestamp)
                statement.bindLong(5, castEntity.identitiesUploadedTimestamp)
                statement.bindLong(6, castEntity.consentsChangedTimestamp)
                // The three device-id strings fill columns 7, 8 and 11, interleaved with the
                // timestamps and action codes in the query's column order.
                statement.bindText(7, castEntity.lastDeviceId)
                statement.bindText(8, castEntity.lastDeviceIdSendByCustomerInfo)
                statement.bindLong(9, castEntity.lastCustomerInfoTimestamp)
                statement.bindLong(10, castEntity.lastCustomerInfoAction.toLong())
                statement.bindText(11, castEntity.lastDeviceIdSendByPushInfo)
                statement.bindLong(12, castEntity.lastPushInfoTimestamp)
                statement.bindLong(13, castEntity.lastPushInfoAction.toLong())
            }
            3 -> {
                val castEntity = entity as ServiceRecord
                // revision fills the id column of init_app_response.
                statement.bindLong(1, castEntity.revision.toLong())
                val tmpData1_opt = castEntity.config
                // config and status are optional groups. When config is null, both timestamp
                // columns become NULL; when status is null, both nps and redirectToStore do. Each
                // pair is therefore written or cleared together.
                if (tmpData1_opt != null) {
                    statement.bindLong(2, tmpData1_opt.serverTimestamp)
                    statement.bindLong(3, tmpData1_opt.deviceTimestamp)
                } else {
                    statement.bindNull(2)
                    statement.bindNull(3)
                }
                val tmpData2_opt = castEntity.status
                if (tmpData2_opt != null) {
                    statement.bindLong(4, tmpData2_opt.nps.toLong())
                    statement.bindLong(5, tmpData2_opt.redirectToStore.toLong())
                } else {
                    statement.bindNull(4)
                    statement.bindNull(5)
                }
            }
            4 -> {
                val castEntity = entity as ConfigurationEntryModel
                statement.bindText(1, castEntity.name)
                statement.bindText(2, castEntity.key)
                val tmpValue = castEntity.value
                // A null value is stored as NULL rather than as text, while name and key are
                // always bound as text.
                if (tmpValue == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, tmpValue)
                }
            }
            5 -> {
                val castEntity = entity as GAdId
                // An id of 0 becomes NULL through the query's nullif.
                statement.bindLong(1, castEntity.id)
                // Booleans map to 1 and 0; for example, enabled true and authorized false bind 1L
                // and 0L.
                val tmp = if (castEntity.googleAdIdEnabled) 1L else 0L
                statement.bindLong(2, tmp)
                val tmp_1 = if (castEntity.googleAdIdAuthorized) 1L else 0L
                statement.bindLong(3, tmp_1)
                val tmpGoogleAdId = castEntity.googleAdId
                if (tmpGoogleAdId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, tmpGoogleAdId)
                }
            }
            6 -> {
                // Binding this table always fails
                throw NullPointerException()
            }
            7 -> {
                val castEntity = entity as ConnectorStatus
                // Field names differ from column names: connectorIdentifier fills
                // push_configuration_connector, label the token, active the system-enabled flag,
                // extra push_id, and timestamp upload_timestamp.
                statement.bindText(1, castEntity.connectorIdentifier)
                val tmplabel = castEntity.label
                if (tmplabel == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, tmplabel)
                }
                val tmp = if (castEntity.active) 1L else 0L
                statement.bindLong(3, tmp)
                val tmpextra = castEntity.extra
                if (tmpextra == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, tmpextra)
                }
                statement.bindLong(5, castEntity.timestamp)
            }
            8 -> {
                val castEntity = entity as ApplicationWsModel
                statement.bindLong(1, castEntity.timestamp)
                statement.bindText(2, castEntity.packageName)
                statement.bindText(3, castEntity.appName)
                // order is widened to Long and stored in the display_order column.
                statement.bindLong(4, castEntity.order.toLong())
                statement.bindText(5, castEntity.description)
                statement.bindText(6, castEntity.appIconUrl)
            }
            9 -> {
                val castEntity = entity as CdnWsResult
                statement.bindText(1, castEntity.service)
                // isSuccessful is stored in the success column as 1 or 0.
                val tmp = if (castEntity.isSuccessful) 1L else 0L
                statement.bindLong(2, tmp)
                statement.bindLong(3, castEntity.localTs)
                statement.bindText(4, castEntity.version)
                statement.bindText(5, castEntity.errorType)
            }
            10 -> {
                // The first three fields are always bound as text, while language, languageDefault
                // and file may each end up NULL.
                val castEntity = entity as MoreInfoDataEntity
                statement.bindText(1, castEntity.device)
                statement.bindText(2, castEntity.type)
                statement.bindText(3, castEntity.version)
                // Converter turns the language list into one string; if that call returns null,
                // the column is NULL.
                val tmpLanguage = Converter.toSerializedStringList(castEntity.language)
                if (tmpLanguage == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, tmpLanguage)
                }
                val tmplanguageDefault = castEntity.languageDefault
                if (tmplanguageDefault == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, tmplanguageDefault)
                }
                val tmpfile = castEntity.file
                if (tmpfile == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, tmpfile)
                }
            }
            11 -> {
                val castEntity = entity as SplashSettingsWsModel
                statement.bindLong(1, castEntity.splashVersion.toLong())
                // Each of the four list fields goes through the same Converter call and NULL
                // fallback, filling columns 2 to 5 in order.
                val tmpLanguage = Converter.toSerializedStringList(castEntity.language)
                if (tmpLanguage == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, tmpLanguage)
                }
                val tmpSize = Converter.toSerializedStringList(castEntity.size)
                if (tmpSize == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, tmpSize)
                }
                val tmpOrientation = Converter.toSerializedStringList(castEntity.orientation)
                if (tmpOrientation == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, tmpOrientation)
                }
                val tmpImages = Converter.toSerializedStringList(castEntity.images)
                if (tmpImages == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, tmpImages)
                }
                // splashRun is widened to Long for the splash_run column.
                statement.bindLong(6, castEntity.splashRun.toLong())
            }
            12 -> {
                val castEntity = entity as SplashPictureWsModel
                statement.bindLong(1, castEntity.version.toLong())
                // index fills the image_index column.
                statement.bindLong(2, castEntity.index.toLong())
                statement.bindText(3, castEntity.language)
                statement.bindText(4, castEntity.orientation)
                val tmpImage = castEntity.image
                if (tmpImage == null) {
                    statement.bindNull(5)
                } else {
                    // image is bound as a blob rather than as text, and a null image leaves the
                    // column NULL.
                    statement.bindBlob(5, tmpImage)
                }
            }
            else -> {
                // Binding this table always fails
                throw NullPointerException()
            }
        }
    }
}
