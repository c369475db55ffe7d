package com.fensatia.sdk.internal;

/**
 * Multiplies by a fixed H in GF(2^128), as GCM's hash does: init with H, then multiplyH(x) sets x
 * to x * H in place.
 */
public interface GfMultiplier {

    void init(byte[] h);

    void multiplyH(byte[] x);
}
