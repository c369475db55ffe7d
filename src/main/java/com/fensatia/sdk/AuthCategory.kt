/*
 * Maps a lowercase label to an auth category; fromString returns STANDARD for null, for the
 * default argument, or for any label that matches no entry.
 */
package com.fensatia.sdk

import kotlin.jvm.JvmStatic

enum class AuthCategory(private val label: String) {
    STANDARD("standard"),
    DEFERRABLE("deferrable");

    companion object {
        @JvmStatic
        fun fromString(label: String? = "standard"): AuthCategory {
            for (value in values()) {
                if (label == value.label) {
                    return value
                }
            }
            return STANDARD
        }
    }
}
