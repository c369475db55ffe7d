package com.fensatia.sdk.internal

/**
 * A DAO could not re-seal its rows under the new database key.
 */
class MigrationException(message: String) : Exception(message)
