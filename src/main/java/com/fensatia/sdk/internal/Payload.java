package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

final class Payload extends SecureData {
    private Engine engine;

    public Payload(CredentialSpec credentialSpec, KeyMaterial keyMaterial, byte[] bArr) {
        super(credentialSpec, keyMaterial, bArr);
    }

    @Override
    final void init() {
        // init must run before outputSize, update or doFinal; each call builds a new engine set to
        // encrypt with this key and IV.
        this.engine = new CipherEngine(new Parameters());
        this.engine.init(Mode.ENCRYPT, new AlgorithmParams(this.key, this.iv, null));
    }

    @Override
    final int outputSize(int i) {
        return this.engine.outputSize(i);
    }

    @Override
    final int update(byte[] bArr, int i, byte[] bArr2) {
        return this.engine.update(bArr, i, bArr2);
    }

    @Override
    final int doFinal(byte[] bArr, int i) throws DecryptionException, IllegalStateException, PaddingException {
        return this.engine.doFinal(bArr, i);
    }

    @Override
    final String getName() {
        return NativeUtils.nativeLookup(622);
    }
}
