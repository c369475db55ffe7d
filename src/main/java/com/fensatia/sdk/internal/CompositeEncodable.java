/*
 * Joins Encodable and EncodableSource into one type without declaring any methods of its own.
 */
package com.fensatia.sdk.internal;

public interface CompositeEncodable extends Encodable, EncodableSource {
}
