/*
 * Implements SignStep by handing the input bytes and the private half of the key store's RSA key
 * pair to the static RsaOaepHelper.getChallenge, returning its output unchanged. isMarker compares
 * a string against a value from NativeUtils.nativeLookup. Both methods step the shared static
 * counters.
 */
package com.fensatia.sdk.internal;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.nativeloader.NativeUtils;

public final class SigningStep implements SignStep {
    // Opaque counters; some states fault on purpose.
    private static int counterA;
    private static int counterB = 1;
    final SecureKeyStore keyPairSource;
    private final RsaOaepHelper signer;

    public SigningStep(SecureKeyStore keyPairSource, RsaOaepHelper signer) {
        this.keyPairSource = keyPairSource;
        this.signer = signer;
    }

    public static boolean isMarker(String str) {
        int i = counterA + 57;
        counterB = i % 128;
        // Calls equals on the looked-up string, so a null argument gives false rather than an
        // exception.
        boolean equals = NativeUtils.nativeLookup(371).equals(str);
        if (i % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        return equals;
    }

    @Override
    public final byte[] process(byte[] bArr) throws NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException, InvalidParameterSpecException {
        int i = counterB + 65;
        counterA = i % 128;
        // getRsaKeyPair is called on every process call, not once in the constructor.
        byte[] sign = RsaOaepHelper.getChallenge(this.keyPairSource.getRsaKeyPair().getPrivate(), bArr);
        int i2 = counterA + 57;
        counterB = i2 % 128;
        return sign;
    }
}
