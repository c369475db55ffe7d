/*
 * Pairs an attestation request's raw bytes with a descriptor string; the constructor and getter
 * pass the same array through without copying it.
 */
package com.fensatia.sdk.attestation;

public class AttestationRequest {

    private final byte[] bytes;

    private final String descriptor;

    /**
     * @param bytes the array of bytes
     */
    public AttestationRequest(byte[] bytes, String descriptor) {
        this.bytes = bytes;
        this.descriptor = descriptor;
    }

    public byte[] getByteRepresentation() {
        return bytes;
    }

    public String getDescriptor() {
        return descriptor;
    }
}
