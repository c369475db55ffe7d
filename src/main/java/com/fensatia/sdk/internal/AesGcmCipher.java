/*
 * Wraps AesGcmHelper so callers pass GCM results around as one combined byte array. encrypt runs
 * the helper on the key, input and associated data, then returns only the data field of the
 * EncryptedBlob it gets back. decrypt goes the other way: it builds an EncryptedBlob from the
 * combined array and hands it to the static AesGcmHelper.decrypt.
 */
package com.fensatia.sdk.internal;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Passes GCM output around as a single combined byte array instead of a EncryptedBlob.
 */
public final class AesGcmCipher
{
    /**
     * Only encrypt uses this helper; decrypt is static and calls AesGcmHelper directly, so it
     * needs no instance.
     */
    private final AesGcmHelper helper;

    public AesGcmCipher(AesGcmHelper helper)
    {
        this.helper = helper;
    }

    public byte[] encrypt(SecretKey key, byte[] input, byte[] aad)
        throws AEADBadTagException
    {
        int i = guardA + 119;
        guardB = i % 128;
        byte[] ciphertext = helper.encrypt(key, input, aad).data;
        i = guardB + 69;
        guardA = i % 128;
        return i % 2 != 0 ? ciphertext : ciphertext;
    }

    /**
     * Because it is static, SecureDataImpl.unlock can call it without an instance; it passes null
     * associated data to unwrap a content key.
     */
    public static byte[] decrypt(SecretKey key, byte[] combinedOs, byte[] aad)
        throws InvalidCiphertextException, NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, AEADBadTagException, InvalidAlgorithmParameterException, InvalidParameterSpecException
    {
        EncryptedBlob os = new EncryptedBlob(combinedOs);
        byte[] plaintext = AesGcmHelper.decrypt(key, os, aad);
                
        int i = guardA + 69;
        guardB = i % 128;
        return i % 2 == 0 ? plaintext : plaintext;
    }

    private static int guardB;

    static
    {
        guardB = 1;
    }

    private static int guardA;
}
