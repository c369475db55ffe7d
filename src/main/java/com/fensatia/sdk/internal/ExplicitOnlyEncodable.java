package com.fensatia.sdk.internal;

/**
 * Marks an object (an ASN.1 CHOICE) that a tag can only wrap explicitly.
 */
public interface ExplicitOnlyEncodable extends Encodable {
}
