/*
 * Combines Encodable and EncodableSource without adding any members of its own.
 */
package com.fensatia.sdk.internal;

public interface setGroupIndicator extends Encodable, EncodableSource {
}
