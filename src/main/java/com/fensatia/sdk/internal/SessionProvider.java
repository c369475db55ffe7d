package com.fensatia.sdk.internal;

/**
 * Where the certificate requests of the SDK go: the em-cert endpoint's URL, without its scheme.
 */
public interface SessionProvider {
    String getSession();
}
