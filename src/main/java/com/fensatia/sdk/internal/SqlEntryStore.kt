/*
 * Persists pending forward-sync entries in SQLite table i, where column a is the payload key id, b
 * the serialized payload, c the model id and d the service id. save and remove address rows by
 * that id, and list rebuilds every readable row into a ForwardSyncStoreEntry.
 */
package com.fensatia.sdk.internal

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.fensatia.sdk.internal.EntryProtos.EntryModel
import com.fensatia.sdk.internal.EntryProtos.EntryPayload

internal class SqlEntryStore(private val db: SQLiteDatabase) : SyncEntryStore {

    init {
        // IF NOT EXISTS lets each construction reuse an existing table and its rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS i(a TEXT UNIQUE NOT NULL PRIMARY KEY, b BLOB NOT NULL,c BLOB NOT NULL,d TEXT NOT NULL)")
    }

    override fun save(entry: ForwardSyncStoreEntry) {
        val values = ContentValues().apply {
            put("a", entry.payload.key().idOf())
            put("b", entry.payload.toByteArray())
            put("c", entry.model.id)
            put("d", entry.serviceId)
        }
        // Since a is the primary key, saving an entry with an existing id replaces its row instead
        // of failing.
        db.insertWithOnConflict("i", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    override fun remove(forwardSyncId: ForwardSyncId) {
        db.delete("i", "a = ?", arrayOf(forwardSyncId.idOf()))
    }

    override fun list(): List<ForwardSyncStoreEntry> =
        mutableListOf<ForwardSyncStoreEntry>().also { list ->
            db.rawQuery("SELECT * FROM i", null).use { c ->
                // Rows that cannot be parsed are skipped
                while (c.moveToNext())
                    list += c.readEntry() ?: continue
            }
        }

    /**
     * Only InvalidProtocolBufferException becomes null here. Any other exception from the cursor or
     * from parsing reaches the caller.
     */
    private fun Cursor.readEntry(): ForwardSyncStoreEntry? = try {
        val bytes = getBlob(getColumnIndexOrThrow("b"))
        val modelId = getInt(getColumnIndexOrThrow("c"))
        val serviceId = getString(getColumnIndexOrThrow("d"))
        val payload = EntryPayload.parseFrom(bytes)
        // The model is rebuilt from the stored id, mirroring entry.model.id as written in save.
        val model = EntryModel.fromId(modelId)
        ForwardSyncStoreEntry(payload, model, serviceId)
    } catch (ignored: InvalidProtocolBufferException) {
        null
    }

    companion object
}
