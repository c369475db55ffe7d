package com.fensatia.sdk.internal;

/**
 * A request the gateway refused: the receipt with its error code and message.
 */
public final class ResponseError extends Receipt {
}
