package com.fensatia.sdk.internal;

import javax.crypto.AEADBadTagException;

import app.nativeloader.NativeUtils;

final class Payload extends SymmetricCipherBase {
    private GcmEngine engine;

    public Payload(CipherMode credentialSpec, KeyMaterial keyMaterial, byte[] bArr) {
        super(credentialSpec, keyMaterial, bArr);
    }

    @Override
    final void init() {
        // init must run before bufferSizeFor, update or doFinal; each call builds a new engine set
        // to this cipher's direction, key and IV.
        this.engine = new GcmEngine(new AesEngine());
        this.engine.init(this.direction.encrypt, new AeadParams(this.key, this.iv, null));
    }

    @Override
    final int bufferSizeFor(int i) {
        return this.engine.getOutputSize(i);
    }

    @Override
    final int update(byte[] bArr, int i, byte[] bArr2) {
        return this.engine.processBlock(bArr, i, bArr2);
    }

    @Override
    final int doFinal(byte[] bArr, int i) throws IllegalStateException, AEADBadTagException {
        return this.engine.process(bArr, i);
    }

    @Override
    final String getCipherName() {
        return NativeUtils.nativeLookup(622);
    }
}
