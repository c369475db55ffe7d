package com.fensatia.sdk.internal;

/**
 * What the commands of an InvalidQrCodeException run: execute (65531), apply (65530) and read
 * (65409), each answering the command's result.
 */
public interface CommandBackend {
    Object execute() throws Exception;

    Object apply();

    Object read();
}
