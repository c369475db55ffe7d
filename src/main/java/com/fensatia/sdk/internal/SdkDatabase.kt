package com.fensatia.sdk.internal

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.fensatia.sdk.internal.`Info$OsPrivilege` as OsPrivilege

/**
 * The SDK's own SQLite database (EncryptedDatabase's, named by a hidden string). Each DAO keeps its rows in a table of its own; values are sealed
 * with the database key installed by [setKey], which is EncryptedDatabase's translator (its default
 * translator until one is installed).
 */
class SdkDatabase private constructor(val db: SQLiteDatabase) {

    fun needUpgrade(version: Int): Boolean = this.version < version

    var version: Int
        get() = db.version
        set(value) {
            db.version = value
        }

    companion object {
        @JvmStatic
        fun open(context: Context): SdkDatabase = SdkDatabase(EncryptedDatabase.openDatabase(context))

        @JvmStatic
        fun setKey(key: OsPrivilege) = EncryptedDatabase.setTranslator(key)

        @JvmStatic
        fun currentKey(): OsPrivilege = EncryptedDatabase.getTranslator()
    }
}
