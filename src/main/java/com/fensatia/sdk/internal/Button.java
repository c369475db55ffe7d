package com.fensatia.sdk.internal;

public final class Button implements Info$OsPrivilege {
    protected byte[] key;

    public Button(byte[] key) {
        this.key = key;
    }

    // Output is the random IV followed by the ciphertext.
    @Override // com.fensatia.sdk.internal.Info$OsPrivilege
    public final byte[] getChallenge(byte[] authId) throws CipherStateException, IllegalStateException, CipherDataException {
        byte[] iv = AuthCategory.getChallenge(this.key.length);
        byte[] dcte = ByteUtil.getChallenge(iv, AuthCategory.cipher(true, this.key, iv, authId));
        return dcte;
    }

    @Override
    public final byte[] getAuthId(byte[] ed) throws CipherStateException, IllegalStateException, CipherDataException {
        byte[] iv = ByteUtil.getChallenge(ed, 0, this.key.length);
        byte[] dd = AuthCategory.cipher(false, this.key, iv, ByteUtil.values(ed, this.key.length));
        return dd;
    }
}
