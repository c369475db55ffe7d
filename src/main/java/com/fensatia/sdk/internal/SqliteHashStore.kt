package com.fensatia.sdk.internal

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/**
 * Hash store backed by the SQLite table "j" (b: service ID, c: hash type code, d: hash value).
 *
 * @param database Database to use as backing store.
 */
internal class SqliteHashStore(private val database: SQLiteDatabase) : HashStore {

    /**
     * UNIQUE(b, c) ON CONFLICT REPLACE keeps at most one row per service and hash type; storing
     * again replaces the earlier row.
     */
    init {
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS "j" (
                "a" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                "b" TEXT NOT NULL,
                "c" TEXT NOT NULL,
                "d" TEXT NOT NULL,
                UNIQUE(b, c) ON CONFLICT REPLACE
            )
        """
        )
    }

    /**
     * Stores the provided hash; hashes with an empty value are skipped.
     */
    override fun store(hash: ConfigHash) {
        // An empty value is ignored rather than stored, so it never overwrites or clears an
        // existing hash.
        if (hash.hashValue.isEmpty()) return

        ContentValues().also {
            // Columns hold encoded text; find and remove must encode their arguments the same way
            // for rows to match.
            it.putEncoded("b", hash.serviceId)
            it.putEncoded("c", hash.hashType.code.toString())
            it.putEncoded("d", hash.hashValue)

            database.insert("j", null, it)
        }
    }

    /**
     * Looks up the stored hash for the given service and hash type.
     */
    override fun find(serviceId: String, hashType: HashType): ConfigHash? {
        var storedHash: ConfigHash? = null

        database.rawQuery(
            """
            SELECT
                d
            FROM j
            WHERE b = ? AND c = ?
        """,
            arrayOf(
                serviceId.encoded(),
                hashType.code.toString().encoded()
            )
        ).use {
            // Only the first row is read; the unique constraint allows at most one.
            if (it.count > 0) {
                it.moveToFirst()

                val hashValue = it.getDecoded("d")

                storedHash = ConfigHashImpl(serviceId, hashType, hashValue)
            }
        }

        return storedHash
    }

    /**
     * Deletes the stored hash for the given service and hash type, if there is one.
     */
    override fun remove(serviceId: String, hashType: HashType) {
        // Deletes only when a matching hash exists.
        find(serviceId, hashType) ?: return

        database.delete(
            "j", """
            b = ? AND c = ?
        """, arrayOf(serviceId.encoded(), hashType.code.toString().encoded())
        )
    }

    companion object

}
