package com.fensatia.sdk.internal;

import javax.crypto.BadPaddingException;

/**
 * AES in CBC mode with PKCS#7 padding, over one whole buffer.
 */
final class AesCbcCipher extends SymmetricCipherBase {
    private PaddedBufferedCipher cipher;

    AesCbcCipher(CipherMode direction, KeyMaterial key, byte[] iv) {
        super(direction, key, iv);
    }

    @Override
    final void init() {
        this.cipher = new PaddedBufferedCipher(new CbcBlockCipher(new AesEngine()), new PkcsPadding());
        this.cipher.init(this.direction.encrypt, new IvParams(this.key, this.iv));
    }

    @Override
    final int bufferSizeFor(int length) {
        return this.cipher.getOutputSize(length);
    }

    @Override
    final int update(byte[] buf, int length, byte[] out) {
        return this.cipher.processBytes(buf, 0, length, out);
    }

    @Override
    final int doFinal(byte[] out, int offset) throws BadPaddingException {
        return this.cipher.doFinal(out, offset);
    }

    @Override
    final String getCipherName() {
        return "AES/CBC/PKCS7Padding";
    }
}
