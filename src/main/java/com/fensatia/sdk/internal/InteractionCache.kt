package com.fensatia.sdk.internal

/**
 * The read state of smart messages, kept in the interaction database.
 */
class InteractionCache(interactionDatabase: InteractionDatabase) :
        SmartMessageStatusStore by SqliteSmartMessageStatusStore(interactionDatabase.database)
