/*
 * Generates an RSA key pair in the background for a SecureKeyStore and persists it. run builds a
 * 2048-bit generator from the supplied public exponent and random source, keeps the pair in the
 * store's rsaKeyPair field and saves the encoded keys in the store's record store. It then
 * releases the store's keyLatch so threads blocked in getRsaKeyPair can proceed.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.NoSuchAlgorithmException;
import java.security.spec.RSAKeyGenParameterSpec;

import strings.StringPool;

public final class KeyGenerationTask implements Runnable {
    final SecureKeyStore targetStore;
    final RsaKeyGenParams generatorConfig;

    private static int guardA = 1;
    private static int guardB;

    public KeyGenerationTask(SecureKeyStore keyStore, RsaKeyGenParams configuration) {
        targetStore = keyStore;
        generatorConfig = configuration;
    }

    @Override
    public final void run() {
        try {
            SecureKeyStore keyStore = targetStore;
            RsaKeyGenParams config = generatorConfig;

            RSAKeyGenParameterSpec spec =
                    new RSAKeyGenParameterSpec(2048, config.publicExponent);

            KeyPairGeneratorSpi generator =
                    KeyPairGenerator.getInstance(StringPool.get(293));

            generator.initialize(spec, config.random);
            // Set before the latch is released, so a waiter in getRsaKeyPair sees it once await
            // returns.
            keyStore.rsaKeyPair = generator.generateKeyPair();

            keyStore = targetStore; // reuse var
            KeyPair pair = keyStore.rsaKeyPair;

            // The public key in X.509 encoding is the outer data and the private key in PKCS#8 is
            // wrapped in KeyData; loadRsaKeyPair expects this exact layout.
            SignedKeyData combo =
                    new SignedKeyData(
                            pair.getPublic().getEncoded(),
                            new KeyData(pair.getPrivate().getEncoded()));

            keyStore.config.setKeyData(SecureKeyStore.rsaKeyLabel, combo);

            targetStore.keyLatch.countDown();
        } catch (InvalidAlgorithmParameterException
                 | NoSuchAlgorithmException
                 | StoreException
                 | IOException e) {
            // The latch is released on failure too, so waiters do not block forever; they then get
            // whatever rsaKeyPair holds.
            targetStore.keyLatch.countDown();
            throw new RuntimeException("Cannot generate rsa key");
        }

        int i = guardB + 93;
        guardA = i % 128;
        if (i % 2 == 0) {
            ((KeyGenerationTask) null).superHashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
