package com.fensatia.sdk.internal

/**
 * Text checks of values the app hands in.
 */
object TextUtil {
    @JvmStatic
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()

    /** The size of the text as sent: its UTF-8 bytes (0 for null). */
    @JvmStatic
    fun sizeOf(text: String?): Int = text?.toByteArray(Charsets.UTF_8)?.size ?: 0
}
