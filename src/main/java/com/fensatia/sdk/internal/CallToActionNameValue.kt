/*
 * Immutable name/value pair behind the NameValue interface; equality compares both fields.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.NameValue

internal data class CallToActionNameValue(
    private val name: String,
    private val value: String
) : NameValue {
    override fun getName(): String = name

    override fun getValue(): String = value
}
