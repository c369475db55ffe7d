package com.fensatia.sdk.internal;

/**
 * The receipt of a request: its result ("success" or not) and the error code and message.
 */
public class Receipt {
    public String result;
    public int errorCode;
    public String errorMessage;
}
