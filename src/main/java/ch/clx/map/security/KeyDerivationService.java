/*
 * Derives AES keys from a secret with PBKDF2-HMAC-SHA1, mixing in the device salt and device id. A
 * key-value store keeps a 4-byte derivation version per key id: version 1 first hashes the
 * combined password with SHA-512, and any other version uses it as is. The PBKDF2 salt is one
 * random byte array kept in a file and shared by every key id. The three-argument overload records
 * a version and then runs the same derivation.
 */
package ch.clx.map.security;

import ch.clx.map.device_properties.IDeviceProperties;
import ch.clx.map.file.IFileService;
import ch.clx.map.hash.IHashService;
import ch.clx.map.key_value.IKeyValueStoreFactory;
import ch.clx.map.key_value.KeyValueStore;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import app.nativeloader.NativeUtils;

public class KeyDerivationService implements IKeyDerivationService {
    /**
     * Prepended to every file name passed to saveIv and loadIv.
     */
    private static final String IV_PREFIX = "_d44fc6ce-c635-4ce0-a915-32116255b77f_";
    private final IDeviceProperties deviceProperties;
    private final IFileService fileService;
    private final IHashService hashService;
    /**
     * Holds one big-endian int per key id: the derivation version written by the three-argument
     * overload.
     */
    private final KeyValueStore keyValueStore;
    private final KeyStoreEncryptionSettings settings;

    public KeyDerivationService(KeyStoreEncryptionSettings keyStoreEncryptionSettings, IFileService iFileService, IDeviceProperties iDeviceProperties, IKeyValueStoreFactory iKeyValueStoreFactory, IHashService iHashService) {
        this.settings = keyStoreEncryptionSettings;
        this.fileService = iFileService;
        this.deviceProperties = iDeviceProperties;
        this.keyValueStore = iKeyValueStoreFactory.createStore(NativeUtils.nativeLookup(954));
        this.hashService = iHashService;
    }

    @Override
    public SecretKey getAESKeyForSecret(String secret, String keyId) {
        try {
            int iterationCount = this.settings.getIterationCount();
            int keySize = this.settings.getKeySize();
            // Without a stored version the key is derived with version 1
            int version = 1;
            byte[] bytes = this.keyValueStore.get(keyId);
            if (bytes.length != 0) {
                // Stored bytes 00 00 00 02 read back as version 2, which takes the
                // plain-concatenation branch below.
                version = ByteBuffer.wrap(bytes).getInt();
            }
            if (version == 1) {
                // Version 1 password: SHA-512 over the UTF-8 bytes of secret + device salt +
                // device id, with the digest bytes decoded back as UTF-8 text.
                secret = new String(this.hashService.getSha512Hash(secret.concat(this.deviceProperties.getDeviceSalt()).concat(this.deviceProperties.getDeviceId()).getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            } else {
                // Every version other than 1, including 0 or 3, uses the plain concatenation as
                // the password.
                secret = secret.concat(this.deviceProperties.getDeviceSalt()).concat(this.deviceProperties.getDeviceId());
            }
            // The salt file name is fixed, so all key ids share one salt; if the file is recreated
            // with new random bytes, every derived key changes.
            bytes = loadIv("_dc60ec00-d5c8-40b7-90c0-a842f38b3b77");
            if (bytes.length == 0) {
                // Salt length is keySize / 8 bytes, e.g. 32 bytes for a 256-bit key size; it is
                // saved before use so the next call reloads the same bytes.
                bytes = getRandomBytes(keySize / 8);
                saveIv("_dc60ec00-d5c8-40b7-90c0-a842f38b3b77", bytes);
            }
            // keySize is in bits and is also the PBKDF2 output length; the encoded bytes are
            // wrapped as an AES key.
            return new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(secret.toCharArray(), bytes, iterationCount, keySize)).getEncoded(), "AES");
        } catch (NoSuchAlgorithmException e) {
            throw new KeyStoreException.NoSuchAlgorithmException(e);
        } catch (InvalidKeySpecException e) {
            throw new KeyStoreException.InvalidKeySpecException(e);
        }
    }

    @Override
    public SecretKey getAESKeyForSecret(String secret, String keyId, int version) {
        // The version is persisted before deriving and stays in force for later two-argument calls
        // with the same keyId.
        this.keyValueStore.set(keyId, ByteBuffer.allocate(4).putInt(version).array());
        return getAESKeyForSecret(secret, keyId);
    }

    protected byte[] getRandomBytes(int length) {
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    protected void saveIv(String name, byte[] data) {
        try {
            this.fileService.saveFile(IV_PREFIX + name, data, false);
        } catch (IOException e) {
            throw new KeyStoreException.IOException(e);
        }
    }

    /**
     * getAESKeyForSecret treats an empty result as no salt yet and creates one.
     */
    protected byte[] loadIv(String name) {
        try {
            return this.fileService.loadFile(IV_PREFIX + name, false);
        } catch (IOException e) {
            throw new KeyStoreException.IOException(e);
        }
    }
}
