/*
 * Seals and opens byte arrays with AES in GCM mode under one fixed key, taking a fresh 12-byte
 * nonce from AuthCategory.valueOf for each seal. encode and decode both go through transform.
 * transform re-initialises the shared GcmEngine with the key and nonce, sizes an output buffer,
 * and runs processBlock and then process to finish.
 */
package com.fensatia.sdk.internal;

import java.util.Arrays;

import com.google.common.primitives.Bytes;

/**
 * Output layout is a 12-byte random nonce followed by the cipher output. decode splits at byte
 * 12.
 */
public final class SealedCipher
    implements Info$OsPrivilege
{
    private GcmEngine state = new GcmEngine(new AesEngine());

    /**
     * Built once from the constructor's bytes and used as the key for every nonce.
     */
    private KeyMaterial keyData;

    public SealedCipher(byte[] keyString)
    {
        keyData = new KeyMaterial(keyString);
    }

    /**
     * One GcmEngine is re-initialised per call, so calls on an instance must not
     * interleave.
     */
    @Override
    public synchronized byte[] encode(byte[] input)
        throws Exception
    {
        int i = guardA + 99;
        guardB = i % 128;
        i = i % 2;
        byte[] nonce = AuthCategory.valueOf(12);
        byte[] data = transform(true, nonce, input);
        byte[] result = Bytes.concat(nonce, data);
        i = guardB + 21;
        guardA = i % 128;
        if (i % 2 != 0)
        {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    @Override
    public synchronized byte[] decode(byte[] input)
        throws Exception
    {
        int i = guardA + 1;
        guardB = i % 128;
        i = i % 2;
        // For input under 12 bytes the first copy zero-pads, but the second throws
        // IllegalArgumentException because its start of 12 exceeds the length.
        byte[] nonce = Arrays.copyOfRange(input, 0, 12);
        byte[] source = Arrays.copyOfRange(input, 12, input.length);
        byte[] result = transform(false, nonce, source);
        i = guardB + 23;
        guardA = i % 128;
        if (i % 2 != 0)
        {
            ((SealedCipher) null).baseHashCode();
        }
        return result;
    }

    private byte[] transform(boolean encrypt, byte[] nonce, byte[] input)
        throws Exception
    {
        AeadParams params = new AeadParams(keyData, nonce, null);
        state.init(encrypt, params);
        int outputLength;
        if (!state.forEncryption)
        {
            // Decryption output leaves out the tag: with a 100-byte input, no buffered bytes and a
            // macSize of 16, the buffer is 84 bytes.
            outputLength = input.length + state.bufferedLength - state.macSize;
            int i = guardB + 1;
            guardA = i % 128;
        }
        else
        {
            int i = guardB + 3;
            guardA = i % 128;
            outputLength = i % 2 != 0 ? (input.length << state.bufferedLength) * state.macSize
                    : input.length + state.bufferedLength + state.macSize;
        }

        byte[] output = new byte[outputLength];
        int length  =   state.processBlock(input, input.length, output);
        // process writes after the bytes processBlock produced, and completes the tag check on
        // decryption.
        state.process(output, length);
        return output;
    }

    private int baseHashCode()
    {
        return super.hashCode();
    }

    private static int guardA;
    private static int guardB;

    static
    {
        guardB = 1;
    }
}
