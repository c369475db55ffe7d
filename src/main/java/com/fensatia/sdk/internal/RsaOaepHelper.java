/*
 * Decrypts RSA-OAEP ciphertext with a private key, using SHA-256 for MGF1 and the default empty
 * label. getChallenge builds OAEP AlgorithmParameters from the fixed spec, opens a cipher in
 * decrypt mode with them and returns the plaintext from doFinal. Neither the exponent constant
 * 65537 nor the SecureRandom field is used by getChallenge.
 */
package com.fensatia.sdk.internal;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import app.nativeloader.NativeUtils;

public final class RsaOaepHelper {
    private static int values = 1;
    public static final BigInteger getChallenge = BigInteger.valueOf(65537);
    /**
     * The digest name comes from a fixed lookup; MGF1 is pinned to SHA-256 and
     * PSource.PSpecified.DEFAULT gives an empty label.
     */
    private static final AlgorithmParameterSpec getAuthId = new OAEPParameterSpec(NativeUtils.nativeLookup(1597), "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
    private static int AppMultifactor;
    public final SecureRandom valueOf;

    static {
        int i = values + 101;
        AppMultifactor = i % 128;
        if (i % 2 != 0) {
            int i1 = 55 / 0;
        }
    }

    public RsaOaepHelper(SecureRandom secureRandom) {
        this.valueOf = secureRandom;
    }

    public static byte[] getChallenge(PrivateKey privateKey, byte[] bArr) throws NoSuchAlgorithmException, InvalidParameterSpecException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        int i = AppMultifactor + 25;
        values = i % 128;
        // Passing explicit parameters fixes MGF1 to SHA-256 instead of leaving it to the
        // provider's default for this transformation; if the sender used different settings,
        // doFinal throws BadPaddingException.
        AlgorithmParameters instance = AlgorithmParameters.getInstance("OAEP");
        instance.init(getAuthId);
        Cipher instance2 = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        // Mode 2 is Cipher.DECRYPT_MODE; input that does not decrypt under these settings makes
        // doFinal throw BadPaddingException or IllegalBlockSizeException.
        instance2.init(2, privateKey, instance);
        return instance2.doFinal(bArr);
    }
}
