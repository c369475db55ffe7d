package com.fensatia.sdk.internal;

/**
 * An error to report: its code and message, filled in where it is found.
 */
public final class ErrorInfo {

    public int code;
    public String message;
}
