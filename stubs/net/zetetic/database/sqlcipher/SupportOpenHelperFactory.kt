// Stand-in for SQLCipher's open helper factory (net.zetetic:sqlcipher-android), whose JNI library is built for
// Android only and can't load on the desktop JVM that runs the app here. It hands on to androidx.sqlite's framework
// open helper: the database is opened unencrypted, and the password and the hook are kept but not used.
package net.zetetic.database.sqlcipher

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class SupportOpenHelperFactory @JvmOverloads constructor(
    val password: ByteArray,
    val hook: SQLiteDatabaseHook? = null,
    val enableWriteAheadLogging: Boolean = false,
) : SupportSQLiteOpenHelper.Factory {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(configuration)
}
