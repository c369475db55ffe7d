/*
 * Manages one RSA key pair in a platform KeyStore, created and read under the alias BiometricKey,
 * with key use tied to user authentication. getPrivateKey and getCertificateChain both rely on
 * isKeyPresent and generateKey. Those two work through the keystore that loadKeyStore opens once
 * and caches. getCertificateChain also replaces the key when its certificate is missing or expired
 * at the injected clock's time. Before generating, it copies the fingerprint policy from the SDK
 * config into the holder, because generateKey reads that policy.
 */
package com.fensatia.sdk.internal;

import android.graphics.ImageFormat;
import android.security.keystore.KeyGenParameterSpec;
import android.text.TextUtils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Date;

import app.nativeloader.NativeUtils;

public final class BiometricKeyStore {

    /**
     * Mixed by decode into every character, together with the position times the key.
     */
    private static long decodeMask = -7080213960313026884L;

    final FingerprintPolicyHolder listener;

    private final TimeSource clock;

    private PrivateKey privateKey;
    KeyStore keyStore;

    public BiometricKeyStore(FingerprintPolicyHolder listener, TimeSource clock) {
        this.listener = listener;
        this.clock = clock;
    }

    public final PrivateKey getPrivateKey() throws CertificateException, NoSuchAlgorithmException, KeyStoreException,
            IOException, UnrecoverableKeyException, NoSuchProviderException, InvalidAlgorithmParameterException {
        // True only while privateKey is null, so the keystore is read or a key generated once.
        // Later calls return the cached key, even after getCertificateChain has generated a new
        // key in the keystore.
        if ((privateKey == null ? 'T' : ')') != ')') {
            if (!isKeyPresent()) {
                this.privateKey = generateKey();
            } else {
                // Read with a null password; the cast expects the alias to hold a private key
                // entry.
                this.privateKey = (PrivateKey) loadKeyStore().getKey("BiometricKey", null);
            }
        }
        return this.privateKey;
    }

    public final Certificate[] getCertificateChain() throws CertificateException, NoSuchAlgorithmException, KeyStoreException,
            IOException, NoSuchProviderException, InvalidAlgorithmParameterException, UnrecoverableKeyException {
        // The policy is set first because generateKey reads it to decide whether authentication
        // stays valid for a window.
        if ((!isKeyPresent()) == true) {
            listener.setPolicy(com.fensatia.sdk.TransaktSDK.getConfig().getMultifactorConfig().getFingerprintPolicy());
            generateKey();
        }

        // A missing or expired certificate gets a newly generated key.
        Certificate[] certificateChain = loadKeyStore().getCertificateChain("BiometricKey");
        Date date = clock.now();
        // A null chain, or a first certificate whose validity ended before clock.now(), leads to a
        // new key pair and a second read of the chain.
        if (((certificateChain == null || (isExpired(certificateChain, date) == true)) ? '*' : '#') == '*') {
            listener.setPolicy(com.fensatia.sdk.TransaktSDK.getConfig().getMultifactorConfig().getFingerprintPolicy());
            generateKey();
            certificateChain = loadKeyStore().getCertificateChain("BiometricKey");
        }

        // Still null after regenerating means the keystore gave no chain, which is reported as a
        // CertificateException.
        if ((certificateChain == null ? '!' : 'B') == '!') {
            throw new CertificateException("Could not load biometric certificate");
        }

        return certificateChain;
    }

    /**
     * Only the first certificate of the chain is checked; a certificate that is not yet valid is
     * thrown to the caller rather than counted as expired.
     */
    private static boolean isExpired(Certificate[] certificates, Date date) throws CertificateNotYetValidException {
        try {
            ((X509Certificate) certificates[0]).checkValidity(date);
            return false;
        } catch (CertificateExpiredException e) {
            return true;
        }
    }

    final PrivateKey generateKey() throws NoSuchProviderException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, UnrecoverableKeyException {
        KeyPairGenerator instance = KeyPairGenerator.getInstance("RSA",
                decode("", TextUtils.lastIndexOf("", '0') + 22872).intern());
        // RSA 2048 with public exponent F4 (65537), a SHA-256 digest and PKCS1 signature padding;
        // using the key needs user authentication.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("BiometricKey", 6)
                .setDigests("SHA-256")
                .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
                .setSignaturePaddings("PKCS1")
                .setUserAuthenticationRequired(true);

        boolean allowFallback = listener.getPolicy() == com.fensatia.sdk.MultifactorConfig.FingerprintPolicy.ALLOW_FALLBACK;

        // With ALLOW_FALLBACK, the key stays usable for 15 seconds after any user authentication;
        // otherwise no duration is set, so each use needs its own authentication.
        if ((allowFallback == true ? '\n' : 'O') == '\n') {
            builder.setUserAuthenticationValidityDurationSeconds(15);
        }

        instance.initialize(builder.build());
        return instance.generateKeyPair().getPrivate();
    }

    final KeyStore loadKeyStore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        if ((this.keyStore == null ? 'A' : 'G') == 'A') {
            KeyStore instance = KeyStore.getInstance(decode("", 22870 - ImageFormat.getBitsPerPixel(0)).intern());
            // load(null) must run before the store can be queried; the loaded instance is cached
            // so later calls reuse it.
            instance.load(null);
            this.keyStore = instance;
        }
        KeyStore keyStore = this.keyStore;
        return keyStore;
    }

    final boolean isKeyPresent() {
        String text = NativeUtils.nativeLookup(1753);
        try {
            return loadKeyStore().containsAlias(text);
        } catch (NoSuchAlgorithmException | CertificateException | IOException | KeyStoreException e) {
            return false;
        }
    }

    /**
     * Decodes a string stored in scrambled form.
     */
    private static String decode(String text, int key) {
        char[] chars = text != null ? text.toCharArray() : null;
        char[] result = new char[chars.length];
        for (int i = 0; i < chars.length; i++) {
            // Each output char is the input char XOR i*key XOR decodeMask, cut to 16 bits; the
            // output keeps the input's length.
            result[i] = (char) (chars[i] ^ i * key ^ decodeMask);
        }
        return new String(result);
    }
}
