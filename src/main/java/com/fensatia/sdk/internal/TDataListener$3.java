package com.fensatia.sdk.internal;

/**
 * Signer for a certificate unwrapped from the request. Any exception from id.sign propagates to
 * whoever calls sign.
 */
final class TDataListener$3 extends TData {
    private static int opaqueCounter;
    private static int opaqueState = 1;
    final TDataListener outer;
    final CertificateInfo id;

    TDataListener$3(TDataListener outer, CertificateInfo message1) {
        this.outer = outer;
        this.id = message1;
    }

    @Override
    public final byte[] sign(byte[] message) throws Exception {
        // Signs over SHA-256 (its SignatureParams).
        byte[] signature = id.sign(new Sha256Digest(), message);
        int step = opaqueState + 13;
        opaqueCounter = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            try {
                ((TDataListener$3) null).superHashCode();
                return signature;
            } catch (Throwable e) {
                throw e;
            }
        }
        return signature;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
