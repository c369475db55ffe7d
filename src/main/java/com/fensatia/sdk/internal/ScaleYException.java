/*
 * Checked exception that adds no message or state to Exception.
 */
package com.fensatia.sdk.internal;

@SuppressWarnings("serial")
public final class ScaleYException extends Exception {

}
