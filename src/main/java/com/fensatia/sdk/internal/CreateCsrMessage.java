package com.fensatia.sdk.internal;

/**
 * The service asks for a key pair and its CSR: the request id, the key's alias, the CSR's subject
 * and the key's attributes.
 */
public final class CreateCsrMessage {
    public String createCsrId;
    public String alias;
    public String subject;
    public Attributes attributes;

    public static final class Attributes {
        public String signatureAlgorithm;
        public String algorithm;
        public int keySize;
    }
}
