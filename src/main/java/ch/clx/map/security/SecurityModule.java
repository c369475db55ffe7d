/*
 * Registers the security services with a plugin registry and picks the key-store encryption
 * implementation by probing the device key store. use applies the key-value and hash modules
 * first, binds each security interface to its implementation, and finally binds
 * IKeyStoreEncryptionService according to isHardwareBackedKeystore. The probe creates or reuses a
 * persistent test key and asks the platform where its material lives.
 */
package ch.clx.map.security;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;

import ch.clx.map.core.Dispatcher;
import ch.clx.map.core.IDispatcher;
import ch.clx.map.hash.HashModule;
import ch.clx.map.key_value.KeyValueModule;
import ch.clx.map.service.IPluginRegistry;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicReference;

import app.nativeloader.NativeUtils;

public final class SecurityModule {
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    /**
     * Last registry passed to use; lets repeat calls with the same registry skip registration.
     */
    private static final AtomicReference<IPluginRegistry> initializedRegistrar = new AtomicReference<>();

    private SecurityModule() {
    }

    public static void use(IPluginRegistry iPluginRegistry) {
        // getAndSet stores the new registry and returns the previous one, so only a change of
        // registry triggers registration; calls with A, A, B register twice.
        if (initializedRegistrar.getAndSet(iPluginRegistry) != iPluginRegistry) {
            KeyValueModule.use(iPluginRegistry);
            HashModule.INSTANCE.use(iPluginRegistry);
            iPluginRegistry.registerSingle(ISecurityService.class, SecurityService.class).registerSingle(IEncryptedStorageFactory.class, EncryptedStorageFactory.class).registerSingle(IKeyGenerator.class, KeyGenerator.class).registerInstance(KeyStoreEncryptionSettings.class, new KeyStoreEncryptionSettings()).registerSingle(IEncryptedStorageMigrator.class, EncryptedStorageMigrator.class).registerSingle(IKeyDerivationService.class, KeyDerivationService.class).registerSingle(IStorageSecretGenerator.class, StorageSecretGenerator.class).registerSingle(IDispatcher.class, Dispatcher.class);
            if (isHardwareBackedKeystore()) {
                iPluginRegistry.registerSingle(IKeyStoreEncryptionService.class, HardwareBackedKeyStoreEncryptionService.class);
            } else {
                iPluginRegistry.registerSingle(IKeyStoreEncryptionService.class, KeyStoreEncryptionService.class);
            }
        }
    }

    public static boolean isHardwareBackedKeystore() {
        String provider = NativeUtils.nativeLookup(1871);
        try {
            KeyStore instance = KeyStore.getInstance(provider);
            instance.load(null);
            Key key;
            // Reuses the key under "__testKey" when present, so an RSA pair is generated only when
            // the alias is absent.
            if (instance.containsAlias("__testKey")) {
                key = instance.getKey("__testKey", null);
            } else {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", provider);
                // Purpose 2 is KeyProperties.PURPOSE_DECRYPT.
                generator.initialize(new KeyGenParameterSpec.Builder("__testKey", 2).setDigests(new String[]{"SHA-256", "SHA-512"}).setEncryptionPaddings(new String[]{"PKCS1Padding"}).build());
                key = generator.generateKeyPair().getPrivate();
            }
            // KeyInfo, read through a key factory of the same provider, reports where the key
            // material lives.
            KeyInfo keyInfo = KeyFactory.getInstance(key.getAlgorithm(), provider).getKeySpec(key, KeyInfo.class);
            // From API 31 the security level is checked: 1 and 2 are the KeyProperties
            // trusted-environment and StrongBox levels; older releases use isInsideSecureHardware.
            if (Build.VERSION.SDK_INT >= 31) {
                int securityLevel = keyInfo.getSecurityLevel();
                if (securityLevel == 2 || securityLevel == 1) {
                    return true;
                }
                return false;
            } else if (keyInfo.isInsideSecureHardware()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception unused) {
            // Any failure while probing, such as an unknown provider name or a key-generation
            // error, counts as not hardware backed.
            return false;
        }
    }
}
