package com.fensatia.sdk.internal;

import java.security.GeneralSecurityException;

/**
 * Signs or verifies a message fed in with update: init for signing (true) or verifying (false)
 * with a key, then sign or verify.
 */
public interface DataSigner {

    void init(boolean forSigning, CipherParams params);

    void update(byte[] input, int length);

    byte[] sign() throws GeneralSecurityException;

    boolean verify(byte[] signature);
}
