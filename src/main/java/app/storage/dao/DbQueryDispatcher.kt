/*
 * Packs many unrelated one-shot operations into a single Function1, where the integer type selects
 * the branch. The untyped input is cast to whatever that branch needs, so a mismatched input
 * throws ClassCastException. Most branches take a SQLiteConnection and run one SQL statement, and
 * the DAOs in this package pass the instance to Room's performSuspending and cast the Any? result
 * back. The other branches build a firmware Room database from a Context, unwrap a String, or set
 * Navigation builder flags. Every SQL branch closes its statement in finally, whether the step
 * succeeds or throws.
 */
package app.storage.dao

import android.content.Context
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.room.Room
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.dalrera.android.services.common.api.data.Identity
import com.dalrera.android.services.common.api.data.UserProfile
import com.dalrera.android.services.core.internal.data.Network
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.database.FirmwareUpdateDataBase
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import app.entity.InitAppTimestamps
import app.entity.RealtimeTagEntity
import app.firmware.db.FirmwareDatabaseCallback
import java.io.StringReader
import stringmap.StringMapWrapper

class DbQueryDispatcher(val type: Int) : Function1<Any?, Any?> {

    /**
     * Ignores owner, so both constructors behave the same for a given type.
     */
    constructor(owner: Any?, type: Int) : this(type)


    override fun invoke(input: Any?): Any? {



        return when(type){

            0->{
                input as SQLiteConnection

                // Takes the newest row by id; an empty table makes the result null.
                val _sql: String =
                    "SELECT server_timestamp, device_timestamp FROM init_app_response ORDER BY id DESC LIMIT 1"
                val _stmt: SQLiteStatement = input.prepare(_sql)
                try {
                    val _result: InitAppTimestamps?
                    if (_stmt.step()) {
                        val _tmpServerTimestamp: Long
                        _tmpServerTimestamp = _stmt.getLong(0)
                        val _tmpDeviceTimestamp: Long
                        _tmpDeviceTimestamp = _stmt.getLong(1)
                        _result = InitAppTimestamps(_tmpServerTimestamp, _tmpDeviceTimestamp)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }

            }

            1->{
                input as SQLiteConnection

                    // Clears init_app_response; the branch returns Unit, not the step result.
                    val _sql: String = "DELETE FROM init_app_response"
                    val _stmt: SQLiteStatement = input.prepare(_sql)
                    try {
                        _stmt.step()
                    } finally {
                        _stmt.close()
                    }
                Unit

            }





            /**Configuration entry delete*/


            2->{
                input as SQLiteConnection

                    // SQLite ignores case in table names, so this is the ConfigurationEntry table.
                    // The try expression's value, the changed-row count, becomes the branch
                    // result.
                    val _sql: String = "DELETE FROM configurationentry"
                    val _stmt: SQLiteStatement = input.prepare(_sql)
                    try {
                        _stmt.step()
                        // Read after the step and before close, so it counts this delete.
                        getTotalChangedRows(input)
                    } finally {
                        _stmt.close()
                    }

            }






            /*TAGS*/

            3->{
                input as SQLiteConnection

                // count(*) yields one row even on an empty table, so the result is then 0 from the
                // first branch.
                val _sql: String = "SELECT count(*) FROM realtimetag"
                val _stmt: SQLiteStatement = input.prepare(_sql)
                try {
                    val _result: Int
                    if (_stmt.step()) {
                        val _tmp: Long
                        _tmp = _stmt.getLong(0)
                        _result = _tmp.toInt()
                    } else {
                        _result = 0
                    }
                    _result
                } finally {
                    _stmt.close()
                }


            }






            4->{

                        input as SQLiteConnection

                    // Clears the session table and returns how many rows it removed.
                    val _sql: String = "DELETE FROM session"
                    val _stmt: SQLiteStatement = input.prepare(_sql)
                    try {
                        _stmt.step()
                        getTotalChangedRows(input)
                    } finally {
                        _stmt.close()
                    }

            }






            5->{

                        input as SQLiteConnection

                    // The subquery picks the 2000 lowest dbId values and every other row is
                    // deleted. With dbId 1 to 2500 present, rows 2001 to 2500 go and the branch
                    // returns 500; at 2000 rows or fewer nothing is deleted.
                    val _sql: String =
                        "DELETE FROM realtimetag where dbId NOT IN (SELECT DISTINCT dbId " +
                                " FROM realtimetag order by dbId asc limit ?)"
                    val _stmt: SQLiteStatement = input.prepare(_sql)
                    try {
                        var _argIndex: Int = 1
                        // Type 7 counts with this same limit, so change both together to keep the
                        // count matching the delete.
                        _stmt.bindLong(_argIndex, 2000)
                        _stmt.step()
                        getTotalChangedRows(input)
                    } finally {
                        _stmt.close()
                    }

            }






            6->{

                        input as SQLiteConnection

                    // Returns at most 100 rows, lowest dbId first; the limit is bound at index 1
                    // below.
                    val _sql: String =
                        "SELECT DISTINCT * FROM realtimetag order by dbId asc limit ?"
                    val _stmt: SQLiteStatement = input.prepare(_sql)
                    try {
                        var _argIndex: Int = 1
                        _stmt.bindLong(_argIndex, 100)
                        // Indexes come from column names, so a missing column throws before any
                        // row is read. Every nullable column below turns NULL into null.
                        val _columnIndexOfDbId: Int = getColumnIndexOrThrow(_stmt, "dbId")
                        val _columnIndexOfSessionId: Int =
                            getColumnIndexOrThrow(_stmt, "rt_tag_session_id")
                        val _columnIndexOfSessionType: Int =
                            getColumnIndexOrThrow(_stmt, "rt_tag_session_type")
                        val _columnIndexOfTs: Int = getColumnIndexOrThrow(_stmt, "rt_tag_ts")
                        val _columnIndexOfType: Int =
                            getColumnIndexOrThrow(_stmt, "rt_tag_type")
                        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "rt_tag_key")
                        val _columnIndexOfValue: Int =
                            getColumnIndexOrThrow(_stmt, "rt_tag_value")
                        val _columnIndexOfIdentity: Int =
                            getColumnIndexOrThrow(_stmt, "rt_tag_identity")
                        val _columnIndexOfLine: Int =
                            getColumnIndexOrThrow(_stmt, "rt_tag_line")
                        val _columnIndexOfOrder: Int =
                            getColumnIndexOrThrow(_stmt, "rt_tag_order")
                        val _columnIndexOfDurationInMs: Int =
                            getColumnIndexOrThrow(_stmt, "rt_tag_duration_ms")
                        val _columnIndexOfKvStore: Int =
                            getColumnIndexOrThrow(_stmt, "rt_tag_kv")
                        val _columnIndexOfOs: Int =
                            getColumnIndexOrThrow(_stmt, "rt_tag_os")
                        val _columnIndexOfDevice: Int =
                            getColumnIndexOrThrow(_stmt, "rt_tag_device")
                        val _columnIndexOfNetwork: Int =
                            getColumnIndexOrThrow(_stmt, "rt_tag_network")
                        val _result: MutableList<RealtimeTagEntity> = mutableListOf()
                        while (_stmt.step()) {
                            val _item: RealtimeTagEntity
                            val _tmpDbId: Long
                            _tmpDbId = _stmt.getLong(_columnIndexOfDbId)
                            val _tmpSessionId: String?
                            if (_stmt.isNull(_columnIndexOfSessionId)) {
                                _tmpSessionId = null
                            } else {
                                _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
                            }
                            val _tmpSessionType: String?
                            if (_stmt.isNull(_columnIndexOfSessionType)) {
                                _tmpSessionType = null
                            } else {
                                _tmpSessionType = _stmt.getText(_columnIndexOfSessionType)
                            }
                            val _tmpTs: String?
                            if (_stmt.isNull(_columnIndexOfTs)) {
                                _tmpTs = null
                            } else {
                                _tmpTs = _stmt.getText(_columnIndexOfTs)
                            }
                            val _tmpType: String?
                            if (_stmt.isNull(_columnIndexOfType)) {
                                _tmpType = null
                            } else {
                                _tmpType = _stmt.getText(_columnIndexOfType)
                            }
                            val _tmpKey: String?
                            if (_stmt.isNull(_columnIndexOfKey)) {
                                _tmpKey = null
                            } else {
                                _tmpKey = _stmt.getText(_columnIndexOfKey)
                            }
                            val _tmpValue: String?
                            if (_stmt.isNull(_columnIndexOfValue)) {
                                _tmpValue = null
                            } else {
                                _tmpValue = _stmt.getText(_columnIndexOfValue)
                            }
                            val _tmpIdentity: String?
                            if (_stmt.isNull(_columnIndexOfIdentity)) {
                                _tmpIdentity = null
                            } else {
                                _tmpIdentity = _stmt.getText(_columnIndexOfIdentity)
                            }
                            val _tmpLine: String?
                            if (_stmt.isNull(_columnIndexOfLine)) {
                                _tmpLine = null
                            } else {
                                _tmpLine = _stmt.getText(_columnIndexOfLine)
                            }
                            val _tmpOrder: String?
                            if (_stmt.isNull(_columnIndexOfOrder)) {
                                _tmpOrder = null
                            } else {
                                _tmpOrder = _stmt.getText(_columnIndexOfOrder)
                            }
                            val _tmpDurationInMs: Int?
                            if (_stmt.isNull(_columnIndexOfDurationInMs)) {
                                _tmpDurationInMs = null
                            } else {
                                // Duration is read as a Long and narrowed to Int, so a value
                                // beyond Int range wraps.
                                _tmpDurationInMs = _stmt.getLong(_columnIndexOfDurationInMs).toInt()
                            }
                            val _tmpKvStore: HashMap<String, String?>?
                            val _tmp: String?
                            if (_stmt.isNull(_columnIndexOfKvStore)) {
                                _tmp = null
                            } else {
                                _tmp = _stmt.getText(_columnIndexOfKvStore)
                            }
                            _tmpKvStore = if (_tmp == null) {
                                null
                            } else {
                                // The key/value column holds JSON, which is parsed with the Type
                                // from StringMapWrapper and cast to HashMap. Malformed JSON makes
                                // Gson throw, which fails the whole read.
                                GsonBuilder().create().fromJson<Any>(_tmp,
                                    StringMapWrapper().type) as HashMap<String, String?>?
                            }
                            val _tmpOs: String?
                            if (_stmt.isNull(_columnIndexOfOs)) {
                                _tmpOs = null
                            } else {
                                _tmpOs = _stmt.getText(_columnIndexOfOs)
                            }
                            val _tmpDevice: String?
                            if (_stmt.isNull(_columnIndexOfDevice)) {
                                _tmpDevice = null
                            } else {
                                _tmpDevice = _stmt.getText(_columnIndexOfDevice)
                            }
                            val _tmpNetwork: Network?
                            val _tmp_1: String?
                            if (_stmt.isNull(_columnIndexOfNetwork)) {
                                _tmp_1 = null
                            } else {
                                _tmp_1 = _stmt.getText(_columnIndexOfNetwork)
                            }
                            _tmpNetwork = if (_tmp_1 == null) {
                                null
                            } else {
                                // Network is stored as JSON text and parsed with a new Gson for
                                // each row.
                                GsonBuilder().create().fromJson(StringReader(_tmp_1),
                                    TypeToken.get(Network::class.java)) as Network?
                            }
                            // Arguments follow the entity's constructor order. Several neighbours
                            // are all String?, so swapping two would still compile.
                            _item = RealtimeTagEntity(_tmpDbId,_tmpSessionId,_tmpSessionType,_tmpTs,_tmpType,_tmpKey,_tmpValue,_tmpIdentity,_tmpLine,_tmpOrder,_tmpDurationInMs,_tmpKvStore,_tmpOs,_tmpDevice,_tmpNetwork)
                            _result.add(_item)
                        }
                        _result
                    } finally {
                        _stmt.close()
                    }

            }






            // Uses the same condition as type 5, so it reports how many rows type 5 would delete
            // right now, for example 500 when dbId 1 to 2500 are present.
            7->{
                        input as SQLiteConnection

                    val _sql: String =
                        "SELECT count(*) FROM realtimetag where dbId NOT IN (SELECT DISTINCT dbId " +
                                " FROM realtimetag order by dbId asc limit ?)"
                    val _stmt: SQLiteStatement = input.prepare(_sql)
                    try {
                        var _argIndex: Int = 1
                        // Must stay equal to the limit bound in type 5.
                        _stmt.bindLong(_argIndex, 2000)
                        val _result: Int
                        if (_stmt.step()) {
                            val _tmp: Long
                            _tmp = _stmt.getLong(0)
                            _result = _tmp.toInt()
                        } else {
                            _result = 0
                        }
                        _result
                    } finally {
                        _stmt.close()
                    }

            }





            8->{
                        input as SQLiteConnection

                    // Removes identity rows whose category is 0. Type 9 reads only category 1, so
                    // the two never touch the same rows.
                    val _sql: String = "DELETE FROM identity where category=?"
                    val _stmt: SQLiteStatement = input.prepare(_sql)
                    try {
                        var _argIndex: Int = 1
                        _stmt.bindLong(_argIndex, 0)
                        _stmt.step()
                    } finally {
                        _stmt.close()
                    }
                Unit

            }






            9->{
                        input as SQLiteConnection

                    // Returns every category 1 identity, or an empty list when there are none.
                    val _sql: String = "SELECT * from identity where category=1"
                    val _stmt: SQLiteStatement = input.prepare(_sql)
                    try {
                        val _columnIndexOfCategory: Int =
                            getColumnIndexOrThrow(_stmt, "category")
                        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                        val _columnIndexOfUserId: Int =
                            getColumnIndexOrThrow(_stmt, "userId")
                        val _columnIndexOfIsNetworkAuthenticated: Int =
                            getColumnIndexOrThrow(_stmt, "isNetworkAuthenticated")
                        val _columnIndexOfUserProfile: Int =
                            getColumnIndexOrThrow(_stmt, "userProfile")
                        val _result: MutableList<Identity> = mutableListOf()
                        while (_stmt.step()) {
                            val _item: Identity
                            val _tmpCategory: Int
                            // category and type are stored as integers and narrowed to Int.
                            _tmpCategory = _stmt.getLong(_columnIndexOfCategory).toInt()
                            val _tmpType: Int
                            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                            val _tmpUserId: String
                            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                            val _tmpIsNetworkAuthenticated: Boolean
                            val _tmp: Int
                            _tmp = _stmt.getLong(_columnIndexOfIsNetworkAuthenticated).toInt()
                            // Stored as an integer; any non-zero value means authenticated.
                            _tmpIsNetworkAuthenticated = _tmp != 0
                            val _tmpUserProfile: UserProfile?
                            val _tmp_1: String?
                            if (_stmt.isNull(_columnIndexOfUserProfile)) {
                                _tmp_1 = null
                            } else {
                                _tmp_1 = _stmt.getText(_columnIndexOfUserProfile)
                            }
                            _tmpUserProfile = if (_tmp_1 == null) {
                                null
                            } else {
                                // userProfile is JSON text parsed into UserProfile; a NULL column
                                // leaves the profile null.
                                GsonBuilder().create().fromJson(StringReader(_tmp_1),
                                    TypeToken.get(UserProfile::class.java)) as UserProfile
                            }
                            _item = Identity(_tmpCategory,_tmpType,_tmpUserId,_tmpIsNetworkAuthenticated,_tmpUserProfile)
                            _result.add(_item)
                        }
                        _result
                    } finally {
                        _stmt.close()
                    }

            }







            10->{
                        input as SQLiteConnection

                    // Clears firmware_update_table and returns how many rows were removed.
                    val _sql: String = "DELETE FROM firmware_update_table"
                    val _stmt: SQLiteStatement = input.prepare(_sql)
                    try {
                        _stmt.step()
                        getTotalChangedRows(input)
                    } finally {
                        _stmt.close()
                    }

            }







            11->{
                        input as Context

                    // Takes a Context instead of a connection and builds the database named
                    // firmware_update_db, creating a new instance on each call.
                    // fallbackToDestructiveMigration lets Room drop and recreate the tables,
                    // losing their rows, when a version change has no migration.
                    val _db: FirmwareUpdateDataBase = Room.databaseBuilder(input,FirmwareUpdateDataBase::class.java,
                        "firmware_update_db")
                        .addCallback(FirmwareDatabaseCallback())
                        .fallbackToDestructiveMigration()
                        .build()
                // Returned as Any?, so the caller has to cast it back to FirmwareUpdateDataBase.
                _db

            }





            15->{
                        // Returns the same String, and a null input throws NullPointerException.
                        input as String?

                    val _result = input!!


                _result

            }




            21->{
                        input as PopUpToBuilder

                        // Saves the state of the destinations being popped so it can be restored
                        // later.
                        input.saveState = true
                    Unit

            }





            22->{
                        input as NavOptionsBuilder

                        // launchSingleTop avoids stacking a second copy of a destination that is
                        // already on top. restoreState brings back state saved by a popUpTo with
                        // saveState, which is what type 21 sets.
                        input.launchSingleTop = true
                        input.restoreState = true
                    Unit

            }




            23->{

                    // Ignores its input and returns Unit, the same as the else branch.
                    Unit


            }






            else->{
                        // Every type value not listed above lands here: a no-op callback for
                        // a FirmwareUiModel.
                    Unit

            }




        }




    }



}
