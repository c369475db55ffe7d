/*
 * Stores byte values encrypted per entry in a named KeyValueStore, using the storage name and a
 * caller secret. A random check text saved under a reserved key marks that a secret has been set,
 * and changeSecret re-encrypts every entry under the new secret. Each public read or write first
 * runs migrateIfNeeded, which steps the store's version up through the migrator. open returns a
 * view that holds an AES key derived from the secret and closes itself after one minute. In
 * caching mode get keeps one such view and reopens it once the view has closed.
 */
package ch.clx.map.security;

import ch.clx.map.key_value.IKeyValueStoreFactory;
import ch.clx.map.key_value.KeyValueStore;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.crypto.SecretKey;

import app.nativeloader.NativeUtils;

public class EncryptedStorage implements IEncryptedStorage {
    /**
     * Holds a random UUID encrypted with the current secret; its presence means a secret is set,
     * and getEntries hides it.
     */
    private static final String CHECK_TEXT_KEY = "__CheckText";
    /**
     * Package-visible so the migrator can read and set the store version directly.
     */
    final KeyValueStore keyValueStore;
    private final IKeyStoreEncryptionService encryptionService;
    private final IEncryptedStorageMigrator migrator;
    private final IKeyDerivationService keyDerivationService;
    private final boolean useCaching;
    private String storageName;
    /**
     * Cached view used only when useCaching is true; it stops answering once its timer has closed
     * it.
     */
    private IClosableEncryptedStorage store;
    /**
     * Re-entry guard: the migrator calls changeSecret, which calls migrateIfNeeded again, and this
     * flag makes that inner call return at once.
     */
    private boolean isMigrating = false;

    public EncryptedStorage(IKeyStoreEncryptionService encryptionService, String storageName,
                            IEncryptedStorageMigrator migrator, IKeyDerivationService derivationService,
                            IKeyValueStoreFactory factory, boolean shouldUseCaching){
        this.encryptionService = encryptionService;
        this.keyDerivationService = derivationService;
        this.useCaching = shouldUseCaching;
        this.keyValueStore = factory.createStore(storageName);
        this.storageName = storageName;
        this.migrator = migrator;
    }

    @Override
    public IClosableEncryptedStorage open(String secret){
        this.migrateIfNeeded(secret);
        return new ClosableEncryptedStorage(secret);
    }

    @Override
    public boolean hasEntry(String key) {
        return keyValueStore.contains(key);
    }

    @Override
    public Set<String> getEntries(){
        // The check key is removed so callers see only their own entries.
        Set<String> keys = this.keyValueStore.toMap().keySet();
        keys.remove(CHECK_TEXT_KEY);
        return keys;
    }

    @Override
    public boolean isSecretSet(){
        return this.keyValueStore.contains(CHECK_TEXT_KEY);
    }

    @Override
    public boolean isValidSecret(String secret){
        // The secret is prepared for the store's current version, and only version 4 uses
        // isValidSecret. For example, at version 3 the secret passes through unchanged and is
        // checked with isValidSecretV3.
        String preparedKey = this.migrator.prepareSecret(this.keyValueStore.getVersion(), secret);
        return this.keyValueStore.getVersion() == 4
                ? this.encryptionService.isValidSecret(this.getStorageName(), preparedKey)
                : this.encryptionService.isValidSecretV3(this.getStorageName(), preparedKey);
    }

    @Override
    public void reset(){
        // Both the key and every entry, check text included, are dropped, so isSecretSet is false
        // afterwards.
        this.encryptionService.removeKey(this.getStorageName());
        this.keyValueStore.clear();
    }

    @Override
    public byte[] get(String key, String secret) {
        this.migrateIfNeeded(secret);

        if(this.useCaching){
            if(store == null)
                store = this.open(secret);

            // tryGet reports failure only when the view is closed; missing or undecryptable
            // entries throw instead.
            EncryptedStorageResult result = store.tryGet(key);

            if(result.isSuccess()) {
                return result.getValue();
            }

            // The timer has closed the cached view, so it is reopened with the given secret and
            // read once more.
            store = this.open(secret);
            return store.tryGet(key).getValue();
        } else {
            // Without caching, each read decrypts with the secret string and derives no key.
            return internalGetValue(secret, key);
        }
    }

    @Override
    public void put(String key, String secret, byte[] value){
        this.migrateIfNeeded(secret);

        internalSetValue(key, secret, value);
    }

    @Override
    public void remove(String key){
        this.keyValueStore.remove(key);
    }

    @Override
    public void changeSecret(String originalSecret, String newSecret) {
        // Order matters. The new secret is validated first, then an existing secret requires a
        // non-empty original and all data is re-encrypted; otherwise the new key is just
        // registered. A fresh check text is written last.
        this.migrateIfNeeded(originalSecret);

        if(!isSecretSupported(newSecret))
            throw new EncryptedStorageException.InvalidSecretException();

        if(this.isSecretSet()) {
            if(originalSecret == null || originalSecret.isEmpty())
                throw new EncryptedStorageException.InvalidOriginalSecretException();

            // The old check text is copied too, but it is overwritten just below.
            copyExistingData(originalSecret, newSecret);
        } else
            this.encryptionService.addKey(this.getStorageName(), newSecret);

        this.internalSetValue(
                CHECK_TEXT_KEY,
                newSecret,
                UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
    }


    /**
     * Rejects null, the one value from NativeUtils.nativeLookup(222), and anything of five
     * characters or fewer; "12345" fails and "123456" passes.
     */
    private boolean isSecretSupported(String secret){
        return secret != null
                && !Objects.equals(secret, NativeUtils.nativeLookup(222))
                && secret.length() > 5;
    }

    @Override
    public String getStorageName(){
        return this.storageName;
    }

    @Override
    public int getStorageVersion(){
        return this.keyValueStore.getVersion();
    }

    /**
     * View bound to one derived AES key; after close, or after the one-minute timer, tryGet
     * returns a failed result.
     */
    public class ClosableEncryptedStorage implements IClosableEncryptedStorage {
        private boolean isClosed;
        private SecretKey secretKey;

        public ClosableEncryptedStorage(String initialSecret){
            // The key is derived once, from the secret and the storage name.
            this.secretKey = keyDerivationService.getAESKeyForSecret(initialSecret, getStorageName());

            // Close in one minute
            Timer timer = new Timer();
            // run closes the view and then cancels the timer, which ends the timer's thread.
            timer.schedule(new TimerTask() {
                               @Override
                               public synchronized void run() {
                                   close();
                                   timer.cancel();
                               }
                           },
                    60_000
            );
        }

        @Override
        public synchronized EncryptedStorageResult tryGet(String key) {
            if(!this.isClosed)
            {
                byte[] ciphertext = keyValueStore.get(key);
                // An empty array is treated as a missing entry.
                if(ciphertext.length != 0) {
                    try {
                        byte[] plainBytes = encryptionService.decrypt(ciphertext, getStorageName(), this.secretKey);
                        return EncryptedStorageResult.success(plainBytes);
                    } catch (Exception ex) {
                        throw new EncryptedStorageException.DecryptionException(ex);
                    }
                } else {
                    throw new EncryptedStorageException.MissingKeyException(key);
                }
            }

            return EncryptedStorageResult.fail();
        }

        @Override
        public synchronized void close(){
            // Dropping the key makes later reads fail even if the view object is still held;
            // closing again has no further effect.
            this.isClosed = true;
            this.secretKey = null;
        }
    }

    /**
     * Every entry is decrypted into memory before anything is deleted. If both decrypt and the
     * decryptV3 fallback throw, the exception escapes before reset and the store is left
     * unchanged.
     */
    private void copyExistingData(String originalSecret, String newSecret){
        Map<String, byte[]> entries = this.keyValueStore.toMap();
        byte[] plaintext;
        Map<String, byte[]> decryptedEntries = new HashMap<>();
        for (Map.Entry<String, byte[]> prev : entries.entrySet()) {
            try {
                plaintext = this.encryptionService.decrypt((byte[])prev.getValue(), getStorageName(), originalSecret);
            } catch (Exception e){ // We might have a crypto error here, fallback to the old implementation and try to decrypt.
                plaintext = this.encryptionService.decryptV3((byte[])prev.getValue(), getStorageName(), originalSecret);
            }

            decryptedEntries.put((String)prev.getKey(), plaintext);
        }

        // This runs only after every entry decrypted, then the old key and data are replaced by
        // the new key and re-encrypted entries.
        this.reset();

        this.encryptionService.addKey(getStorageName(), newSecret);
        for (Map.Entry<String, byte[]> entry : decryptedEntries.entrySet()) {
            this.internalSetValue((String)entry.getKey(), newSecret, (byte[])entry.getValue());
        }
    }

    private byte[] internalGetValue(String secret, String key){
        byte[] ciphertext = this.keyValueStore.get(key);
        if (ciphertext.length != 0) {
            try {
                return this.encryptionService.decrypt(ciphertext, this.getStorageName(), secret);
            } catch (Exception ex) {
                throw new EncryptedStorageException.DecryptionException(ex);
            }
        } else {
            throw new EncryptedStorageException.MissingKeyException(key);
        }
    }

    /**
     * Overwrites any existing value; any encryption or storage failure is rethrown as
     * EncryptionException.
     */
    private void internalSetValue(String key, String secret, byte[] value){
        try {
            byte[] ciphertext = this.encryptionService.encrypt(value, this.getStorageName(), secret);
            this.keyValueStore.set(key, ciphertext);
        } catch (Exception ex) {
            throw new EncryptedStorageException.EncryptionException(ex);
        }
    }

    protected void migrateIfNeeded(String secret){
        if(this.isMigrating)
            return;

        // Starting at 1 means a store at version 1 enters no step. For version 2, migrate(2)
        // raises it to 3, then migrate(3) raises it to 4, and canMigrate(4) ends the loop.
        int lastVersion = 1;
        this.isMigrating=true;
        try {
            // A step that fails puts the version back, so the version equals lastVersion and the
            // loop stops.
            while (this.migrator.canMigrate(this.keyValueStore.getVersion())
                    && this.keyValueStore.getVersion() != lastVersion) {
                lastVersion = this.keyValueStore.getVersion();
                this.migrator.migrate(this, this.keyValueStore.getVersion(), secret);
            }
        } finally {
            // Cleared even when a step throws, so later calls can migrate again.
            this.isMigrating = false;
        }
    }
}
