/*
 * Defines an unchecked exception that carries only a message string.
 */
package com.fensatia.sdk.internal

internal class StateException(message: String) : RuntimeException(message)
