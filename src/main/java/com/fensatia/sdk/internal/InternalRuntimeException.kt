/*
 * Unchecked exception that carries only a message and no cause.
 */
package com.fensatia.sdk.internal

internal class InternalRuntimeException(message: String) : RuntimeException(message)
