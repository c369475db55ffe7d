package com.fensatia.sdk.internal;

/**
 * The session's symmetric cipher suites. The tree holds no suite numbers; these two are this
 * build's own: AES-CBC and AES-GCM, both with the session's key.
 */
public final class CipherSuites {

    public static final int AES_CBC = 1;
    public static final int AES_GCM = 2;

    private CipherSuites() {
    }

    public static boolean isGcm(int cipherSuite) {
        return cipherSuite == AES_GCM;
    }
}
