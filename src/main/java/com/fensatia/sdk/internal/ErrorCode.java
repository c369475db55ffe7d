/*
 * Defines a fixed set of error codes, each pairing a number with an optional message. Most
 * messages are format patterns with a %s or %d placeholder that the caller fills in.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

/** Known error codes and their messages. */
public final class ErrorCode {

    private static int counter = 1;
    
    /**
     * NONE has code 0 and no message, so users of message must allow null.
     */
    public static final ErrorCode NONE = new ErrorCode(0, null);
    public static final ErrorCode FAILURE = new ErrorCode(1, NativeUtils.nativeLookup(1513));

    /**
     * Example: formatting with "Key" gives "Key not found".
     */
    public static final ErrorCode NOT_FOUND = new ErrorCode(5, "%s not found");

    public static final ErrorCode INVALID_ATTRIBUTE = new ErrorCode(1000, "Invalid value given for attribute '%s'");
    public static final ErrorCode INVALID_ALGORITHM = new ErrorCode(1001, "Invalid value '%s' given for attribute 'algorithm'");
    /**
     * The pattern uses %d, so the argument must be an integer; 1024 gives "Invalid value '1024'
     * given for attribute 'key_size'".
     */
    public static final ErrorCode INVALID_KEY_SIZE = new ErrorCode(1002, "Invalid value '%d' given for attribute 'key_size'");
    public static final ErrorCode INVALID_SIGNATURE_ALGORITHM = new ErrorCode(1003, "Invalid value '%s' given for attribute 'signature_algorithm'");
    private static int seed;

    /** The error code. */
    public final int code;
    /** The error message, if any. */
    public final String message;

    static {
        int i = counter + 7;
        seed = i % 128;
        int i1 = i % 2;
    }

    /**
     * The constructor is private, so the constants declared here are the only instances.
     */
    private ErrorCode(int errorCode, String errorMessage) {
        code = errorCode;
        message = errorMessage;
    }
}
