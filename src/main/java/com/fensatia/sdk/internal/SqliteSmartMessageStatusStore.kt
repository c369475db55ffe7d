/*
 * Persists one status per smart message and service in an SQLite table, and answers lookups,
 * updates and deletes against it. Message and service ids are passed through EncodingUtils before
 * they are stored, and every query applies the same encoding so that it compares like values. Both
 * update and remove call find first, so they act only when a row matches the type, the message id
 * and the service id.
 */
package com.fensatia.sdk.internal

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.fensatia.sdk.smartmessage.SmartMessageStatus

class SqliteSmartMessageStatusStore(private val database: SQLiteDatabase) : SmartMessageStatusStore {

    // Table "a": a = row id, b = status value, c = message type code,
    // d = encoded smart message id, e = encoded service id.
    init {
        // Runs on every construction, before the table is created, and rebuilds the database file.
        database.execSQL("""
            VACUUM
        """)
        // The unique key covers only the message id and the service id. Saving the same pair with
        // a different type therefore replaces the old row instead of adding a second one.
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS "a" (
                "a" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                "b" INTEGER NOT NULL DEFAULT 0,
                "c" INTEGER NOT NULL,
                "d" TEXT NOT NULL,
                "e" TEXT NOT NULL,
                UNIQUE(d, e) ON CONFLICT REPLACE
            )
        """)
    }

    override fun save(status: SmartMessageStatus, messageType: SmartMessageType, smartMessageId: String, serviceId: String) {
        val values = ContentValues().apply {
            put("b", status.value)
            put("c", messageType.code)
            put("d", EncodingUtils.encode(smartMessageId.toByteArray(), 0))
            put("e", EncodingUtils.encode(serviceId.toByteArray(), 0))
        }
        database.insert("a", null, values)
    }

    override fun find(messageType: SmartMessageType, smartMessageId: String, serviceId: String): SmartMessageStatus? {
        var status: SmartMessageStatus? = null
        database.rawQuery("""
            SELECT 
            b 
            FROM a 
            WHERE c = ? 
            AND d = ? 
            AND e = ? 
        """, arrayOf(
            "${messageType.code}",
            EncodingUtils.encode(smartMessageId.toByteArray(), 0),
            EncodingUtils.encode(serviceId.toByteArray(), 0)
        )).use { cursor ->
            if (cursor.count > 0) {
                // Only the first row is read, and because of the unique key on the two ids, at
                // most one row can match.
                cursor.moveToFirst()
                status = SmartMessageStatus.fromInteger(cursor.getInt(0))
            }
        }
        // Null means that no row exists for this type and pair of ids.
        return status
    }

    override fun update(newStatus: SmartMessageStatus, messageType: SmartMessageType, smartMessageId: String, serviceId: String): SmartMessageStatus? {
        val current = find(messageType, smartMessageId, serviceId)
        if (current != null) {
            val values = ContentValues().apply {
                put("b", newStatus.value)
            }
            database.update(
                "a",
                values,
                """
                c = ? 
                AND d = ? 
                AND e = ? 
                """,
                arrayOf(
                    "${messageType.code}",
                    EncodingUtils.encode(smartMessageId.toByteArray(), 0),
                    EncodingUtils.encode(serviceId.toByteArray(), 0)
                )
            )
            // The new status is returned only when a row already existed. Otherwise find's null is
            // returned, so updating a message that was never saved yields null and writes nothing.
            return newStatus
        }
        return current
    }

    override fun remove(messageType: SmartMessageType, smartMessageId: String, serviceId: String) {
        val current = find(messageType, smartMessageId, serviceId)
        // Nothing is deleted when find returns null, for example when the stored type code differs
        // from the one given.
        if (current != null) {
            database.delete(
                "a",
                """
                c = ? 
                AND d = ? 
                AND e = ? 
                """,
                arrayOf(
                    "${messageType.code}",
                    EncodingUtils.encode(smartMessageId.toByteArray(), 0),
                    EncodingUtils.encode(serviceId.toByteArray(), 0)
                )
            )
        }
    }
}
