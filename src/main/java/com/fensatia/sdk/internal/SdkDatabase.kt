package com.fensatia.sdk.internal

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.fensatia.sdk.internal.`Info$OsPrivilege` as OsPrivilege

/**
 * The SDK's own SQLite database. Each DAO keeps its rows in a table of its own; values are sealed
 * with the database key installed by [setKey] (the all-zero legacy key until one is installed).
 */
class SdkDatabase private constructor(val db: SQLiteDatabase) {

    fun needUpgrade(version: Int): Boolean = this.version < version

    var version: Int
        get() = db.version
        set(value) {
            db.version = value
        }

    companion object {
        private val legacyKey: OsPrivilege = Button(ByteArray(16))

        @Volatile
        private var key: OsPrivilege? = null

        @JvmStatic
        fun open(context: Context): SdkDatabase =
                SdkDatabase(context.openOrCreateDatabase("transakt.db", Context.MODE_PRIVATE, null))

        @JvmStatic
        fun setKey(key: OsPrivilege) {
            this.key = key
        }

        @JvmStatic
        fun currentKey(): OsPrivilege = key ?: legacyKey
    }
}
