package com.fensatia.sdk.internal;

/**
 * How a certificate status is sent: mode 0 with the aliases and signed data, other modes with the
 * check id alone.
 */
public final class RequestConfig {
    public int mode;
}
