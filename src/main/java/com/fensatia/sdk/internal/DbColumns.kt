package com.fensatia.sdk.internal

import android.content.ContentValues
import android.database.Cursor

/**
 * Encoded (not sealed) text columns: the key form of DbUtils, readable back.
 */
fun String.encoded(): String = DbUtils.encodeKey(this)

fun ContentValues.putEncoded(column: String, value: String) = DbUtils.putKey(this, column, value)

fun Cursor.getDecoded(column: String): String = DbUtils.readKey(this, column)
