package com.fensatia.sdk.internal;

import strings.StringTable;

/**
 * A block cipher in chained mode with PKCS padding.
 */
final class SignupCode extends CipherOperation
{
    private BufferedCipher engine;

    public SignupCode(final CipherDirection direction, final CipherKeyMaterial keyMaterial, final byte[] array) {
        super(direction, keyMaterial, array);
    }

    /**
     * Must run before outputSize, update or doFinal, which all use the engine built here.
     * direction.encrypt picks encryption or decryption.
     */
    @Override
    final void initCipher() {
        (this.engine = new PaddedCipher(new ChainedBlockCipher(new BlockEngine()), new PkcsPadding())).init(this.direction.encrypt, new KeyWithIv(this.keyParameter, this.iv));
    }

    @Override
    final int outputSize(final int n) {
        return this.engine.outputSize(n);
    }

    /**
     * Reads n bytes from the start of the input array, so any offset must be applied by the
     * caller.
     */
    @Override
    final int update(final byte[] array, final int n, final byte[] array2) {
        return this.engine.process(array, 0, n, array2);
    }

    /**
     * Flushes the last block into array at offset n, adding or removing padding.
     */
    @Override
    final int doFinal(final byte[] array, final int n) throws InputLengthException, IllegalStateException, InvalidCiphertextException {
        return this.engine.doFinal(array, n);
    }

    @Override
    final String algorithmName() {
        return StringTable.lookup(1542);
    }
}
