package com.fensatia.sdk.internal;

/**
 * An event of the binary event protocol that SuccessListener takes; no member of it is read.
 */
public final class setConnectionListener {
}
