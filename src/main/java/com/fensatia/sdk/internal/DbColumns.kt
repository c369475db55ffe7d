package com.fensatia.sdk.internal

import android.content.ContentValues
import android.database.Cursor

/**
 * Encoded (not sealed) text columns: EncryptedDatabase's encoded strings, readable back.
 */
fun String.encoded(): String = EncryptedDatabase.encodeString(this)

fun ContentValues.putEncoded(column: String, value: String) = EncryptedDatabase.putEncodedString(this, column, value)

fun Cursor.getDecoded(column: String): String = EncryptedDatabase.getDecodedString(this, column)
