/*
 * Plain holder for an attestation's auth id, signature and challenge strings.
 */
package com.fensatia.sdk.internal;

public final class AttestationData {

    public String authId;

    public String signature;

    public String challenge;
}
