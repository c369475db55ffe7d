/*
 * Encrypts and decrypts byte arrays with AES in GCM mode using engine classes from this package,
 * packaging results as an EncryptedBlob of nonce, ciphertext and tag. isKeyValid accepts a key
 * only when its algorithm name equals a string fetched from NativeUtils and its encoding is 32
 * bytes. encrypt draws a fresh nonce from the instance's SecureRandom on each call and splits the
 * engine output into ciphertext and a 16-byte tag. decrypt rejoins those two parts and runs the
 * engine in the opposite direction with the same aad.
 */
package com.fensatia.sdk.internal;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidParameterSpecException;
import java.util.Arrays;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import com.google.common.primitives.Bytes;

import app.nativeloader.NativeUtils;

public final class AesGcmHelper {
    private static int counterA = 0;
    private static int counterB = 1;
    /**
     * Supplies every nonce, so each encrypt call on this instance gets its own random 12 bytes.
     */
    public final SecureRandom random;

    public AesGcmHelper(SecureRandom random) {
        this.random = random;
    }

    public static boolean isKeyValid(SecretKey key) {
        counterB = (counterA + 113) % 128;
        int i = (counterA + 113) % 2;
        // The expected algorithm name comes from the native lookup rather than a string literal.
        if (key.getAlgorithm().equals(NativeUtils.nativeLookup(1771))) {
            counterA = (counterB + 69) % 128;
            int i2 = (counterB + 69) % 2;
            // Only 256-bit keys are accepted
            if (key.getEncoded().length == 32) {
                counterB = (counterA + 27) % 128;
                int i3 = (counterA + 27) % 2;
                return true;
            }
        }
        return false;
    }

    public final EncryptedBlob encrypt(SecretKey key, byte[] data, byte[] aad) throws AEADBadTagException {
        // The nonce is stored in the returned blob because decrypt must init the engine with the
        // same value.
        byte[] nonce = new byte[12];
        this.random.nextBytes(nonce);
        GcmEngine engine = new GcmEngine(new AesEngine());
        engine.init(true, new AeadParams(new KeyMaterial(key.getEncoded()), nonce, aad));
        int size;
        if (engine.forEncryption) {
            counterA = (counterB + 29) % 128;
            int i1 = (counterB + 29) % 2;
            // Sizes the buffer for ciphertext plus tag; e.g. 20 data bytes with nothing buffered
            // and macSize 16 gives 36.
            size = data.length + engine.bufferedLength + engine.macSize;
        } else {
            size = data.length + engine.bufferedLength - engine.macSize;
        }
        byte[] result = new byte[size];
        int length = engine.processBlock(data, data.length, result);
        // The output ends with a 16-byte authentication tag
        int rv = length + engine.process(result, length) - 16;
        byte[] cipherText = Arrays.copyOfRange(result, 0, rv);
        byte[] authenticationTag = Arrays.copyOfRange(result, rv, rv + 16);
        EncryptedBlob encryptedData = new EncryptedBlob(nonce, cipherText, authenticationTag);
        counterB = (counterA + 115) % 128;
        int i = (counterA + 115) % 2;
        return encryptedData;
    }

    public static byte[] decrypt(SecretKey key, EncryptedBlob encryptedData, byte[] aad) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidParameterSpecException, AEADBadTagException {
        GcmEngine engine = new GcmEngine(new AesEngine());
        engine.init(false, new AeadParams(new KeyMaterial(key.getEncoded()), encryptedData.nonce, aad));
        // The engine takes ciphertext followed by tag as one input, the layout encrypt produced
        // before splitting it.
        byte[] bb = Bytes.concat(encryptedData.ciphertext, encryptedData.tag);
        int size;
        if (engine.forEncryption) {
            counterA = (counterB + 121) % 128;
            int i1 = (counterB + 121) % 2;
            size = bb.length + engine.bufferedLength + engine.macSize;
        } else {
            // Tag bytes produce no output, so 36 input bytes with macSize 16 leave room for 20
            // plaintext bytes.
            size = bb.length + engine.bufferedLength - engine.macSize;
        }
        byte[] result = new byte[size];
        // The whole buffer is returned; the byte counts from processBlock and process are not used
        // to trim it.
        engine.process(result, engine.processBlock(bb, bb.length, result));
        counterA = (counterB + 97) % 128;
        int i2 = (counterB + 97) % 2;
        return result;
    }
}
