/*
 * SHA-512 digest that extends LongDigest and supplies the output size, the initial values of the
 * eight 64-bit state words, and the serialization of those words into the final hash.
 */
package com.fensatia.sdk.internal;

public final class Sha512Digest extends LongDigest {
    @Override // com.fensatia.sdk.internal.LongDigest
    public final int doFinal(byte[] bArr) {
        finish();
        BigEndianCodec.writeInt((int) (this.H1 >>> 32), bArr, 0);
        BigEndianCodec.writeInt((int) (this.H1 & 4294967295L), bArr, 4);
        BigEndianCodec.writeInt((int) (this.H2 >>> 32), bArr, 8);
        BigEndianCodec.writeInt((int) (this.H2 & 4294967295L), bArr, 12);
        BigEndianCodec.writeInt((int) (this.H3 >>> 32), bArr, 16);
        BigEndianCodec.writeInt((int) (this.H3 & 4294967295L), bArr, 20);
        BigEndianCodec.writeInt((int) (this.H4 >>> 32), bArr, 24);
        BigEndianCodec.writeInt((int) (this.H4 & 4294967295L), bArr, 28);
        BigEndianCodec.writeInt((int) (this.H5 >>> 32), bArr, 32);
        BigEndianCodec.writeInt((int) (this.H5 & 4294967295L), bArr, 36);
        BigEndianCodec.writeInt((int) (this.H6 >>> 32), bArr, 40);
        BigEndianCodec.writeInt((int) (this.H6 & 4294967295L), bArr, 44);
        BigEndianCodec.writeInt((int) (this.H7 >>> 32), bArr, 48);
        BigEndianCodec.writeInt((int) (this.H7 & 4294967295L), bArr, 52);
        BigEndianCodec.writeInt((int) (this.H8 >>> 32), bArr, 56);
        BigEndianCodec.writeInt((int) (this.H8 & 4294967295L), bArr, 60);
        reset();
        return 64;
    }

    @Override // com.fensatia.sdk.internal.LongDigest
    public final int getDigestSize() {
        return 64;
    }

    // Resets the state to the SHA-512 initial hash values.
    @Override // com.fensatia.sdk.internal.LongDigest
    public final void reset() {
        super.reset();
        this.H1 = 7640891576956012808L;
        this.H2 = -4942790177534073029L;
        this.H3 = 4354685564936845355L;
        this.H4 = -6534734903238641935L;
        this.H5 = 5840696475078001361L;
        this.H6 = -7276294671716946913L;
        this.H7 = 2270897969802886507L;
        this.H8 = 6620516959819538809L;
    }
}
