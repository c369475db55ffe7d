/*
 * Combines Encodable and EncodableSource; EncodedSequence.getInstance unwraps such objects through
 * toPrimitive.
 */
package com.fensatia.sdk.internal;

public interface SequenceSource extends Encodable, EncodableSource {
}
