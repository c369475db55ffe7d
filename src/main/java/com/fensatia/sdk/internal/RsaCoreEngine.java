/*
 * Runs raw RSA modular exponentiation on BigInteger blocks and sizes the byte blocks from the
 * key's modulus. forEncryption and key must be set before any call; convertOutput turns
 * processBlock's result into bytes.
 */
package com.fensatia.sdk.internal;

import java.math.BigInteger;

final class RsaCoreEngine {
    boolean forEncryption;
    RsaKeyParams key;

    /**
     * Encryption input is one byte shorter than the modulus so the value stays below it; a
     * 2048-bit modulus gives (2048+7)/8 = 256 bytes, so 255 in when encrypting and 256 when
     * decrypting.
     */
    public final int getInputBlockSize() {
        int bitLen = this.key.modulus.bitLength();
        if (!this.forEncryption) {
            return (bitLen + 7) / 8;
        }
        return ((bitLen + 7) / 8) - 1;
    }

    public final int getOutputBlockSize() {
        int bitLen = this.key.modulus.bitLength();
        if (!this.forEncryption) {
            return ((bitLen + 7) / 8) - 1;
        }
        return (bitLen + 7) / 8;
    }

    public final byte[] convertOutput(BigInteger input) {
        int blockLength;
        // toByteArray adds a leading zero sign byte when the top bit is set, which is stripped
        // below.
        byte[] byteArray = input.toByteArray();
        if (!this.forEncryption) {
            if (byteArray[0] == 0) {
                byte[] stripped = new byte[byteArray.length - 1];
                System.arraycopy(byteArray, 1, stripped, 0, stripped.length);
                return stripped;
            }
        } else if (byteArray[0] == 0 && byteArray.length > (blockLength = getOutputBlockSize())) {
            byte[] stripped = new byte[byteArray.length - 1];
            System.arraycopy(byteArray, 1, stripped, 0, stripped.length);
            return stripped;
        } else {
            // A shorter result is left-padded with zeros, so 250 bytes become 256.
            int outputLength = getOutputBlockSize();
            if (byteArray.length < outputLength) {
                byte[] result = new byte[outputLength];
                System.arraycopy(byteArray, 0, result, outputLength - byteArray.length, byteArray.length);
                return result;
            }
        }
        return byteArray;
    }

    public final BigInteger processBlock(BigInteger input) {
        if (!(this.key instanceof PrivateCrtKeyParams)) {
            return input.modPow(this.key.exponent, this.key.modulus);
        }
        // Private key operation via the Chinese Remainder Theorem.
        PrivateCrtKeyParams rsaKey = (PrivateCrtKeyParams) this.key;
        BigInteger bp = rsaKey.p;
        BigInteger bq = rsaKey.q;
        BigInteger up = rsaKey.dP;
        BigInteger uq = rsaKey.dQ;
        BigInteger qInv = rsaKey.qInv;
        BigInteger vP1 = input.remainder(bp).modPow(up, bp);
        BigInteger vP2 = input.remainder(bq).modPow(uq, bq);
        // Garner recombination: ((vP1 - vP2) * qInv mod p) * q + vP2 yields the result modulo p*q.
        return vP1.subtract(vP2).multiply(qInv).mod(bp).multiply(bq).add(vP2);
    }
}
