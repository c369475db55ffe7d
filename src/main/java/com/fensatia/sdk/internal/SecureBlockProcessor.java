/*
 * Splits the payload's bytes into blocks, runs each block through the SignStep and appends each
 * result to the output in block order. Any of the listed cryptographic exceptions from a step
 * stops processing and is reported as SecureDataFailed.
 */
package com.fensatia.sdk.internal;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.google.common.primitives.Bytes;

import app.nativeloader.u;

/**
 * Runs each block of the payload through the SignStep and joins the results in order.
 */
public final class SecureBlockProcessor {
    private static int stateA = 0;
    private static int stateB = 1;

    public static byte[] process(SignStep cipherHelper, SecureMessages.Payload encryptedData)
            throws com.fensatia.sdk.SecureDataFailed {
        int step = stateB + 27;
        stateA = step % 128;
        int parity = step % 2;
        byte[][] blocks = ArrayOps.toBlocks(encryptedData.data.getBytes());
        try {
            // Starting from an empty array means a payload that yields no blocks returns an empty
            // result.
            byte[] output = new byte[0];
            int b = 0;
            while (b < blocks.length) {
                int blockStep = stateA + 115;
                stateB = blockStep % 128;
                if (blockStep % 2 == 0) {
                    byte[][] parts = new byte[5][];
                    parts[1] = output;
                    parts[0] = cipherHelper.process(blocks[b]);
                    output = Bytes.concat(parts);
                    b += 29;
                    continue;
                }
                // Each concat allocates a new array holding all earlier output plus this block's
                // result.
                output = Bytes.concat(output, cipherHelper.process(blocks[b]));
                b++;
            }
            int endStep = stateA + 13;
            stateB = endStep % 128;
            if (endStep % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return output;
        } catch (NoSuchPaddingException | InvalidKeyException | NoSuchAlgorithmException
                | InvalidAlgorithmParameterException | InvalidParameterSpecException
                | IllegalBlockSizeException | BadPaddingException e) {
            // The original exception is not passed on; callers see only the fixed message.
            throw new com.fensatia.sdk.SecureDataFailed(u.a(1175));
        }
    }
}
