// Stand-in for SQLCipher's connection hook type (net.zetetic:sqlcipher-android, see SupportOpenHelperFactory.kt).
package net.zetetic.database.sqlcipher

interface SQLiteDatabaseHook
