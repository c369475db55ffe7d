package com.fensatia.sdk.internal;

import javax.crypto.BadPaddingException;

import strings.StringTable;

/**
 * A block cipher in chained mode with PKCS padding.
 */
final class AesCbcCipher extends SymmetricCipherBase
{
    private PaddedBufferedCipher engine;

    public AesCbcCipher(final CipherMode direction, final KeyMaterial keyMaterial, final byte[] array) {
        super(direction, keyMaterial, array);
    }

    /**
     * Must run before bufferSizeFor, update or doFinal, which all use the engine built here.
     * direction.encrypt picks encryption or decryption.
     */
    @Override
    final void init() {
        (this.engine = new PaddedBufferedCipher(new CbcBlockCipher(new AesEngine()), new PkcsPadding())).init(this.direction.encrypt, new IvParams(this.key, this.iv));
    }

    @Override
    final int bufferSizeFor(final int n) {
        return this.engine.getOutputSize(n);
    }

    /**
     * Reads n bytes from the start of the input array, so any offset must be applied by the
     * caller.
     */
    @Override
    final int update(final byte[] array, final int n, final byte[] array2) {
        return this.engine.processBytes(array, 0, n, array2);
    }

    /**
     * Flushes the last block into array at offset n, adding or removing padding.
     */
    @Override
    final int doFinal(final byte[] array, final int n) throws BadPaddingException {
        return this.engine.doFinal(array, n);
    }

    @Override
    final String getCipherName() {
        return StringTable.lookup(1542);
    }
}
