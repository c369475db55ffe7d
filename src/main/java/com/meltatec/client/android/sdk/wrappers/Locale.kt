package com.meltatec.client.android.sdk.wrappers

/**
 * Defines the locale functions which can be used on runtime.
 */
class Locale {

    /**
     * Returns the user's default locale.
     * @return The user's default locale.
     */
    val dafault: java.util.Locale
        get() = java.util.Locale.getDefault()
}
