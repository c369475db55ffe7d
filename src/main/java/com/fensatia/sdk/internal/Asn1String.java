package com.fensatia.sdk.internal;

/**
 * An ASN.1 string type, read as text.
 */
public interface Asn1String {

    String getString();
}
