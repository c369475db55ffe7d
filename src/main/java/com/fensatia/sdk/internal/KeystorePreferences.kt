package com.fensatia.sdk.internal

import android.content.Context
import android.util.Base64

/**
 * Sealed key entries, kept in the SDK's preferences under "keystore/alias". A keystore is named by
 * the protection its entries are sealed with ("Keystore", "BoundKeystore", "AndroidKeystore").
 */
class KeystorePreferences(context: Context) {
    private val preferences = context.getSharedPreferences("transakt_keystore", Context.MODE_PRIVATE)

    fun keystoreNames(): Set<String> =
            preferences.all.keys.map { it.substringBefore('/') }.toSet()

    fun aliases(keystore: String): List<String> =
            preferences.all.keys.filter { it.startsWith("$keystore/") }.map { it.substringAfter('/') }

    fun read(keystore: String, alias: String): ByteArray? =
            preferences.getString("$keystore/$alias", null)?.let { Base64.decode(it, Base64.NO_WRAP) }

    fun write(keystore: String, alias: String, sealed: ByteArray) {
        preferences.edit().putString("$keystore/$alias", Base64.encodeToString(sealed, Base64.NO_WRAP)).apply()
    }

    fun delete(keystore: String, alias: String) {
        preferences.edit().remove("$keystore/$alias").apply()
    }
}
