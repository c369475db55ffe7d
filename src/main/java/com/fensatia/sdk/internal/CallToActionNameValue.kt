package com.fensatia.sdk.internal

import com.fensatia.sdk.NameValue

/**
 * Being a data class, two instances with equal name and value compare equal.
 */
internal data class CallToActionNameValue(
    override val name: String,
    override val value: String
) : NameValue
