/*
 * A checked exception carrying only a message.
 */
package com.fensatia.sdk.internal

internal class SpotShadowColorException(message: String) : Exception(message)
