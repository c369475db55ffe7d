/*
 * Encrypts and decrypts byte arrays with AES/CBC/PKCS5Padding under the key given at construction,
 * placing a fresh random 16-byte IV in front of each ciphertext.
 */
package com.fensatia.sdk.internal;

public final class Button implements Info$OsPrivilege {
    protected byte[] key;

    public Button(byte[] key) {
        this.key = key;
    }

    // Output is the random IV followed by the ciphertext.
    @Override // com.fensatia.sdk.internal.Info$OsPrivilege
    public final byte[] encode(byte[] authId) throws Exception {
        byte[] iv = new byte[16];
        new java.security.SecureRandom().nextBytes(iv);
        byte[] dcte = cipher(javax.crypto.Cipher.ENCRYPT_MODE, iv).doFinal(authId);
        byte[] out = java.util.Arrays.copyOf(iv, iv.length + dcte.length);
        System.arraycopy(dcte, 0, out, iv.length, dcte.length);
        return out;
    }

    @Override
    public final byte[] decode(byte[] ed) throws Exception {
        // The first 16 bytes are taken as the IV and the rest as ciphertext, so input shorter than
        // 16 bytes fails.
        byte[] iv = java.util.Arrays.copyOfRange(ed, 0, 16);
        return cipher(javax.crypto.Cipher.DECRYPT_MODE, iv).doFinal(ed, 16, ed.length - 16);
    }

    private javax.crypto.Cipher cipher(int mode, byte[] iv) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key must have a valid AES length (16, 24 or 32 bytes), or init throws.
        cipher.init(mode, new javax.crypto.spec.SecretKeySpec(this.key, "AES"), new javax.crypto.spec.IvParameterSpec(iv));
        return cipher;
    }
}
