package com.fensatia.sdk.internal;

public final class Sha512Digest extends getDeclaredAnnotations {
    @Override // com.fensatia.sdk.internal.getDeclaredAnnotations
    public final int getAuthId(byte[] bArr) {
        valueOf();
        expm1.valueOf((int) (this.getChallenge >>> 32), bArr, 0);
        expm1.valueOf((int) (this.getChallenge & 4294967295L), bArr, 4);
        expm1.valueOf((int) (this.getAuthId >>> 32), bArr, 8);
        expm1.valueOf((int) (this.getAuthId & 4294967295L), bArr, 12);
        expm1.valueOf((int) (this.values >>> 32), bArr, 16);
        expm1.valueOf((int) (this.values & 4294967295L), bArr, 20);
        expm1.valueOf((int) (this.AppMultifactor >>> 32), bArr, 24);
        expm1.valueOf((int) (this.AppMultifactor & 4294967295L), bArr, 28);
        expm1.valueOf((int) (this.valueOf >>> 32), bArr, 32);
        expm1.valueOf((int) (this.valueOf & 4294967295L), bArr, 36);
        expm1.valueOf((int) (this.getTitle >>> 32), bArr, 40);
        expm1.valueOf((int) (this.getTitle & 4294967295L), bArr, 44);
        expm1.valueOf((int) (this.getId >>> 32), bArr, 48);
        expm1.valueOf((int) (this.getId & 4294967295L), bArr, 52);
        expm1.valueOf((int) (this.Auth >>> 32), bArr, 56);
        expm1.valueOf((int) (this.Auth & 4294967295L), bArr, 60);
        values();
        return 64;
    }

    @Override // com.fensatia.sdk.internal.getDeclaredAnnotations
    public final int AppMultifactor() {
        // Output length in bytes: 512 bits / 8 = 64.
        return 64;
    }

    // Resets the state to the SHA-512 initial hash values.
    @Override // com.fensatia.sdk.internal.getDeclaredAnnotations
    public final void values() {
        super.values();
        this.getChallenge = 7640891576956012808L;
        this.getAuthId = -4942790177534073029L;
        this.values = 4354685564936845355L;
        this.AppMultifactor = -6534734903238641935L;
        this.valueOf = 5840696475078001361L;
        this.getTitle = -7276294671716946913L;
        this.getId = 2270897969802886507L;
        this.Auth = 6620516959819538809L;
    }
}
