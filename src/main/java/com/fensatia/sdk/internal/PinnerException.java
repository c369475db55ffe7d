/*
 * Checked exception thrown when a service version is too old for the requested action.
 */
package com.fensatia.sdk.internal;

public final class PinnerException extends Exception {
}
