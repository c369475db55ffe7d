/*
 * Decides whether a certificate is trusted by hashing its encoded form and looking for that hash
 * among the pins a PinStore holds for a fixed key. isTrusted calls fingerprint, which digests the
 * encoding and turns the digest into URL-safe Base64 text through toText. matchesHash then scans
 * the pin sets returned for the key. Failures along the way give a null fingerprint rather than an
 * exception. The trustedCertificates methods hand back an empty set, either directly or through
 * the callback, and static counters are updated that all instances share.
 */
package com.fensatia.sdk.internal;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.nativeloader.NativeUtils;

public final class CertificateChecker implements CertificateTrustStore {

    private static int counter = 1;
    private static int nextCounter;
    /**
     * The key passed to PinStore.getPins on each check; it selects which pins apply.
     */
    private final String key;
    private final PinStore store;

    public CertificateChecker(String key, PinStore store) {
        this.key = key;
        this.store = store;
    }

    @Override
    public final boolean isTrusted(Certificate certificate) {
        int step = counter + 49;
        nextCounter = step % 128;
        int parity = step % 2;
        int zero = 0;
        int even = parity != 0 ? 0 : 1;
        // A null certificate or a digest failure gives a null fingerprint, and that null is still
        // passed to matchesHash.
        boolean matchesHash = matchesHash(fingerprint(certificate));
        if (even == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int nextStep = nextCounter + 67;
        counter = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : zero) != 1) {
            try {
                int length = ((Object[]) null).length;
                return matchesHash;
            } catch (Throwable e) {
                throw e;
            }
        }
        return matchesHash;
    }

    @Override
    public final Set<Certificate> trustedCertificates() {
        HashSet<Certificate> hashSet = new HashSet<>();
        int step = nextCounter + 25;
        counter = step % 128;
        int parity = step % 2;
        return hashSet;
    }

    @Override
    public final void trustedCertificates(com.fensatia.sdk.TrustedCertificateCallback callback) {
        callback.onSuccess(new HashSet<>());
        int step = counter + 75;
        nextCounter = step % 128;
        int parity = step % 2;
    }

    /**
     * Returns true as soon as any pin set in the key's map contains the hash; an empty map or no
     * match returns false.
     */
    private boolean matchesHash(String hash) {
        int step = counter + 29;
        nextCounter = step % 128;
        Iterator<Set<String>> iterator;
        if ((step % 2 != 0 ? 67 : 83) != 67) {
            iterator = this.store.getPins(this.key).values().iterator();
        } else {
            iterator = this.store.getPins(this.key).values().iterator();
            try {
                int quotient = 64 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        // The loop leaves through the while test only when next() yields a set that contains the
        // hash, and it then falls through to return true.
        do {
            if ((iterator.hasNext() ? 47 : 36) != 47) {
                return false;
            }
        } while (!iterator.next().contains(hash));
        int nextStep = counter + 89;
        nextCounter = nextStep % 128;
        int parity = nextStep % 2;
        return true;
    }

    // Digests the encoded certificate and returns the digest as text.
    private static String fingerprint(Certificate certificate) {
        int step = counter + 119;
        nextCounter = step % 128;
        int nullStep;
        if ((step % 2 != 0 ? 73 : 10) != 10) {
            int marker;
            try {
                ((CertificateChecker) null).superHashCode();
                marker = certificate == null ? 36 : 62;
            } catch (Throwable e) {
                throw e;
            }
            if (marker == 36) {
                nullStep = counter + 107;
                nextCounter = nullStep % 128;
                int parity = nullStep % 2;
                return null;
            }
        } else if (certificate == null) {
            nullStep = counter + 107;
            nextCounter = nullStep % 128;
            int parity = nullStep % 2;
            return null;
        }
        try {
            // The digest algorithm name comes from NativeUtils. A missing algorithm or a
            // certificate that cannot be encoded returns null instead of throwing.
            MessageDigest instance = MessageDigest.getInstance(NativeUtils.nativeLookup(1443));
            byte[] encoded = certificate.getEncoded();
            instance.update(encoded, 0, encoded.length);
            return toText(instance.digest());
        } catch (NoSuchAlgorithmException | CertificateEncodingException unused) {
            return null;
        }
    }

    private static String toText(byte[] bytes) {
        // The flags give the URL-safe alphabet with no = padding and no line breaks, so for
        // example a 32-byte digest becomes 43 characters.
        byte[] encoded = Base64.encode(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        String str;
        try {
            // Base64 output is ASCII, so the UTF-8 conversion gives one char per byte.
            str = new String(encoded, "UTF-8");
        } catch (UnsupportedEncodingException unused) {
            return null;
        }
        int step = counter + 77;
        nextCounter = step % 128;
        int parity = step % 2;
        return str;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
