package com.fensatia.sdk.internal

import android.database.sqlite.SQLiteDatabase

/**
 * The database of the user's interactions with smart messages (their read state).
 */
class InteractionDatabase(val database: SQLiteDatabase)
