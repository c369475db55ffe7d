package com.fensatia.sdk.internal;

/**
 * Anything that can be written as an ASN.1 object: it gives its primitive form.
 */
public interface Encodable {

    EncodedPrimitive toPrimitive();
}
