/*
 * Extends Exception rather than RuntimeException, so Java callers must declare or catch it.
 */
package com.fensatia.sdk.internal

internal class ScrollBarFadeException(message: String) : Exception(message)
