/*
 * Signing credential that createRequest installs when the request names a certificate alias,
 * holding the CertificateInfo read from that alias. Each sign call passes a new Sha256Digest and
 * the message to CertificateInfo.sign and returns its signature unchanged.
 */
package com.fensatia.sdk.internal;

final class AuthAnswerOperation$3 extends TData {
    private static int opaqueCounter;
    private static int opaqueState = 1;
    final AuthAnswerOperation outer;
    /**
     * The decoded certificate with its key parameters, set once by the constructor and used by
     * every sign call.
     */
    final CertificateInfo id;

    AuthAnswerOperation$3(AuthAnswerOperation outer, CertificateInfo message1) {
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
                ((AuthAnswerOperation$3) null).superHashCode();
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
