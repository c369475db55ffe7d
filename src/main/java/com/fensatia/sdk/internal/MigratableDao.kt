package com.fensatia.sdk.internal

import android.content.ContentValues
import com.fensatia.sdk.internal.`Info$OsPrivilege` as OsPrivilege

/**
 * A table of (service, name, value) rows in the SDK database. Values are sealed with the current
 * database key; [migrate] re-seals the rows of the given services under a new key.
 */
abstract class MigratableDao(protected val database: SdkDatabase, private val table: String) : PrivilegeMigration {

    init {
        database.db.execSQL("CREATE TABLE IF NOT EXISTS $table (service TEXT NOT NULL, name TEXT NOT NULL, "
                + "value BLOB, PRIMARY KEY (service, name))")
    }

    fun put(service: String, name: String, value: ByteArray) {
        val row = ContentValues()
        row.put("service", service)
        row.put("name", name)
        row.put("value", SdkDatabase.currentKey().encode(value))
        database.db.insertWithOnConflict(table, null, row, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun get(service: String, name: String): ByteArray? =
            database.db.query(table, arrayOf("value"), "service = ? AND name = ?", arrayOf(service, name),
                    null, null, null).use {
                if (it.moveToFirst()) SdkDatabase.currentKey().decode(it.getBlob(0)) else null
            }

    fun names(service: String): List<String> =
            database.db.query(table, arrayOf("name"), "service = ?", arrayOf(service), null, null, "name").use {
                val names = ArrayList<String>()
                while (it.moveToNext()) names.add(it.getString(0))
                names
            }

    fun services(): Set<String> =
            database.db.query(true, table, arrayOf("service"), null, null, null, null, null, null).use {
                val services = LinkedHashSet<String>()
                while (it.moveToNext()) services.add(it.getString(0))
                services
            }

    fun remove(service: String, name: String) {
        database.db.delete(table, "service = ? AND name = ?", arrayOf(service, name))
    }

    fun removeService(service: String) {
        database.db.delete(table, "service = ?", arrayOf(service))
    }

    @Throws(MigrationException::class)
    override fun migrate(oldKey: OsPrivilege, newKey: OsPrivilege, serviceIds: List<String>) {
        try {
            for (service in serviceIds) {
                database.db.query(table, arrayOf("name", "value"), "service = ?", arrayOf(service),
                        null, null, null).use {
                    while (it.moveToNext()) {
                        val row = ContentValues()
                        row.put("value", newKey.encode(oldKey.decode(it.getBlob(1))))
                        database.db.update(table, row, "service = ? AND name = ?", arrayOf(service, it.getString(0)))
                    }
                }
            }
        } catch (e: Exception) {
            throw MigrationException("$table: ${e.message}")
        }
    }
}
