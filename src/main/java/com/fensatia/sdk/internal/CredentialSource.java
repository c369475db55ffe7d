package com.fensatia.sdk.internal;

/**
 * Signs an answer with a credential the SDK holds, such as a certificate's key.
 */
public interface CredentialSource {

    String[] getCredentials();

    byte[] sign(byte[] message) throws Exception;
}
