/*
 * Computes a counter-based one-time password. It checks the moving factor, the OATH key and the
 * requested length, and may first turn the key into an AES-encrypted block keyed from the
 * challenge response. computeOtp then does an HMAC-SHA-1 over the counter, truncates the result
 * and formats it as decimal or hex padded to eight characters. The caller gets back the counter
 * advanced by one and the first lengthToMatch characters of the OTP, so it must keep the returned
 * counter for the next call.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import app.nativeloader.NativeUtils;

public final class NameValue {
    /**
     * Returns a two-element array: a new, incremented copy of the moving factor and the OTP cut to
     * lengthToMatch characters; the caller's moving factor array is not changed.
     */
    public static java.lang.Object[] values(byte[] movingFactor, byte[] oathKey, String currentChallengeResponse, byte lengthToMatch, int radix) throws Exception {
        if (movingFactor.length == 0) {
            throw new Exception("Moving factor not initialized.");
        } else if (oathKey.length == 0) {
            throw new Exception("Oath key not initialized.");
        } else if (lengthToMatch > 0 && lengthToMatch <= 8) {
            int factorLength = movingFactor.length;
            byte[] nextFactor = new byte[factorLength];
            System.arraycopy(movingFactor, 0, nextFactor, 0, movingFactor.length);
            // With a null response the raw OATH key goes to the HMAC unchanged.
            if (currentChallengeResponse != null) {
                // Encrypt the OATH key with a key taken from the challenge response
                byte[] responseBytes = HexUtils.fromHex(currentChallengeResponse);
                // The response bytes fill the start of a zero-filled 32-byte AES key, so a
                // response under 32 bytes is zero-padded and one over 32 bytes makes the arraycopy
                // throw.
                byte[] cipherKey = new byte[32];
                System.arraycopy(responseBytes, 0, cipherKey, 0, responseBytes.length);
                BlockCipherEngine cipher = new AesEngine();
                cipher.init(true, new KeyMaterial(cipherKey));
                byte[] keyBlock = new byte[16];
                // Only the first 16 bytes of the OATH key are encrypted and shorter keys are
                // zero-padded, so the HMAC key is then always exactly 16 bytes.
                System.arraycopy(oathKey, 0, keyBlock, 0, java.lang.Math.min(oathKey.length, 16));
                oathKey = new byte[16];
                cipher.processBlock(keyBlock, 0, oathKey, 0);
            }

            // The OTP is computed from the counter value before it is incremented.
            String otp = computeOtp(oathKey, nextFactor, radix);

            // Increment the moving factor as a big-endian counter
            for(int index = factorLength - 1; (++nextFactor[index] == 0) && (index > 0); --index) {
                ;
            }

            return new java.lang.Object[]{nextFactor, otp.substring(0, lengthToMatch)};
        } else {
            throw new Exception(new StringBuilder("Length to match is out-of-bounds, lengthToMatch=").append(lengthToMatch)
                    .append(" should be between 1 and 8").toString());
        }
    }

    private static String computeOtp(byte[] key, byte[] counter, int radix) {
        String otp = null;
        // The HMAC is assembled by hand from the wrapper's digest and pad buffers rather than
        // through a ready-made MAC.
        DigestWrapper hmac = new DigestWrapper(new JcaDigest("SHA-1"));
        KeyMaterial keyMaterial = new KeyMaterial(key);
        hmac.digest.reset();
        byte[] keyBytes = ((KeyMaterial)keyMaterial).getAuthId();
        int keyLength = keyBytes.length;
        int blockSize = hmac.blockLength;
        int index;
        // Keys longer than a block are hashed first, shorter ones are zero-padded
        if (keyLength > blockSize) {
            hmac.digest.update(keyBytes, 0, keyBytes.length);
            hmac.digest.doFinal(hmac.inputPad);

            for(index = hmac.digestSize; index < hmac.inputPad.length; ++index) {
                hmac.inputPad[index] = 0;
            }
        } else {
            System.arraycopy(keyBytes, 0, hmac.inputPad, 0, keyBytes.length);

            for(index = keyBytes.length; index < hmac.inputPad.length; ++index) {
                hmac.inputPad[index] = 0;
            }
        }

        // The outer pad starts as a copy of the padded key and is taken before the inner pad is
        // XORed.
        hmac.outputPad = new byte[hmac.inputPad.length];
        System.arraycopy(hmac.inputPad, 0, hmac.outputPad, 0, hmac.inputPad.length);

        for(index = 0; index < hmac.inputPad.length; ++index) {
            hmac.inputPad[index] ^= 0x36;
        }

        for(index = 0; index < hmac.outputPad.length; ++index) {
            hmac.outputPad[index] ^= 0x5c;
        }

        // The inner hash covers the inner pad and then the counter, and the MAC is the hash of the
        // outer pad followed by that inner hash; 20 bytes is the SHA-1 output size.
        hmac.digest.update(hmac.inputPad, 0, hmac.inputPad.length);
        int counterLength = counter.length;
        hmac.digest.update(counter, 0, counterLength);
        byte[] mac = new byte[20];
        int digestSize = hmac.digestSize;
        byte[] innerHash = new byte[digestSize];
        hmac.digest.doFinal(innerHash);
        hmac.digest.update(hmac.outputPad, 0, hmac.outputPad.length);
        hmac.digest.update(innerHash, 0, digestSize);
        hmac.digest.doFinal(mac);
        // Resetting and reloading the inner pad only primes the digest and does not affect the MAC
        // already computed.
        hmac.digest.reset();
        hmac.digest.update(hmac.inputPad, 0, hmac.inputPad.length);
        // Dynamic truncation of the MAC to a 31-bit value
        int offset = mac[mac.length - 1] & 15;
        int highByte = mac[offset] & 127;
        int binary = (mac[offset + 1] & 255) << 16 | highByte << 24;
        binary |= (mac[offset + 2] & 255) << 8;
        binary = mac[offset + 3] & 255 | binary;
        switch (radix) {
            case 10:
                int modulus = 1;

                // The loop raises the modulus to 10^8, keeping the decimal OTP to at most eight
                // digits.
                for(index = 0; index < 8; ++index) {
                    modulus *= 10;
                }

                // For example, a remainder of 1234567 gives "1234567", which the padding below
                // turns into "01234567".
                otp = new StringBuilder("").append(binary % modulus).toString();
                break;
            case 16:
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    DataOutputStream data = new DataOutputStream(bytes);
                    // writeInt writes the value as four big-endian bytes, and these are then
                    // hex-encoded.
                    data.writeInt(binary);
                    data.flush();
                    otp = HexUtils.toHex(bytes.toByteArray());
                    data.close();
                } catch (Exception e) {
                    ;
                }
                break;
            default:
                // Any radix other than 10 or 16 is rejected.
                throw new IllegalArgumentException(NativeUtils.nativeLookup(1798));
        }

        // Leading zeros bring the OTP up to eight characters, which the caller relies on when it
        // cuts the result.
        while(otp.length() < 8) {
            otp = "0" + otp;
        }

        return otp;
    }
}
