package com.fensatia.sdk.internal

import com.fensatia.sdk.internal.`Info$OsPrivilege` as OsPrivilege

/**
 * Moves sealed key entries from one keystore (and its protection) to another.
 */
object KeystoreMigration {
    private val known = setOf("Keystore", "BoundKeystore", "AndroidKeystore")

    /**
     * The keystores other than the three the SDK names itself.
     */
    @JvmStatic
    fun otherKeystores(names: Set<String>): Set<String> = names - known

    /**
     * Unseals every entry of from's keystore with from's privilege, seals it into to's keystore with
     * to's privilege and deletes the old entry.
     */
    @JvmStatic
    fun migrateEntry(from: Notify, to: Notify) {
        for (alias in from.store.aliases(from.keystoreName)) {
            val sealed = from.store.read(from.keystoreName, alias) ?: continue
            to.store.write(to.keystoreName, alias, to.privilege.encode(from.privilege.decode(sealed)))
            from.store.delete(from.keystoreName, alias)
        }
    }

    /**
     * Re-seals the entries of the other keystores in place, from the old privilege to the new.
     */
    @JvmStatic
    fun migrate(oldPrivilege: OsPrivilege, newPrivilege: OsPrivilege, store: KeystorePreferences, keystores: Set<String>) {
        for (keystore in keystores) {
            for (alias in store.aliases(keystore)) {
                val sealed = store.read(keystore, alias) ?: continue
                store.write(keystore, alias, newPrivilege.encode(oldPrivilege.decode(sealed)))
            }
        }
    }
}
