/*
 * Unchecked exception that carries only a message, with no cause.
 */
package com.fensatia.sdk.internal

internal class PayloadRuntimeException(message: String) : RuntimeException(message)
