package com.fensatia.sdk.internal

import android.content.Context

/**
 * The SDK's push preferences: the stored push config and whether the gateway has it yet.
 */
class PushPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("transakt_push", Context.MODE_PRIVATE)

    var config: String?
        get() = preferences.getString("config", null)
        set(value) = preferences.edit().putString("config", value).apply()

    var pending: Boolean
        get() = preferences.getBoolean("pending", false)
        set(value) = preferences.edit().putBoolean("pending", value).apply()
}
