package ch.clx.map.biometric;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.core.IEncodingUtils;
import ch.clx.map.core.MapDonePipe;
import ch.clx.map.core.MapError;
import ch.clx.map.core.MapFailPipe;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.key_value.IKeyValueStoreFactory;
import ch.clx.map.key_value.KeyValueStore;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.permissions.IPermissionService;
import ch.clx.map.permissions.PermissionError;
import ch.clx.map.security.EncryptedStorageParams;
import ch.clx.map.security.IEncryptedStorage;
import ch.clx.map.security.IEncryptedStorageFactory;
import ch.clx.map.translation.ITranslationProvider;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Keeps values in the biometric encrypted storage. Its secret is random, made at setup, and kept
 * wrapped by an Android key store key that only a strong biometric unlocks: every access shows
 * the biometric prompt with a cipher of that key, and the authenticated cipher unwraps the secret.
 */
public class BiometricStorage implements IBiometricStorage {
  private static final String KEY_STORE = "AndroidKeyStore";
  private static final String TRANSFORMATION = "AES/GCM/NoPadding";
  private static final String WRAPPED_SECRET_KEY = "secret";
  private static final String IV_KEY = "iv";
  private static final int SECRET_LENGTH = 32;
  private static final int AUTHENTICATORS = BiometricManager.Authenticators.BIOMETRIC_STRONG;

  private final Context context;
  private final IActivityProvider activityProvider;
  private final IMessageRegistrar messageRegistrar;
  private final ITranslationProvider translationProvider;
  private final IPermissionService permissionService;
  private final IEncodingUtils encodingUtils;
  private final ILogger logger;
  private final IEncryptedStorage encryptedStorage;
  /**
   * The wrapped secret and its IV, under the storage's entry key.
   */
  private final KeyValueStore wrappedSecretStore;
  private final String keyAlias = EncryptedStorageParams.BIOMETRIC.getSecretComponent();

  public BiometricStorage(
      Context context,
      IActivityProvider activityProvider,
      IMessageRegistrar messageRegistrar,
      ITranslationProvider translationProvider,
      IPermissionService permissionService,
      IEncryptedStorageFactory encryptedStorageFactory,
      IKeyValueStoreFactory keyValueStoreFactory,
      IEncodingUtils encodingUtils,
      ILogger logger) {
    this.context = context;
    this.activityProvider = activityProvider;
    this.messageRegistrar = messageRegistrar;
    this.translationProvider = translationProvider;
    this.permissionService = permissionService;
    this.encodingUtils = encodingUtils;
    this.logger = logger;
    this.encryptedStorage = encryptedStorageFactory.getStorage(EncryptedStorageParams.BIOMETRIC.getName());
    this.wrappedSecretStore = keyValueStoreFactory.createStore(keyAlias);
  }

  @Override
  public MapPromise<EmptyResponse> setupBiometricStorage() {
    if (isBiometricStorageSet()) {
      return MapResponse.rejected(BiometricStorageError.KEY_EXISTS);
    }
    return authenticate(Cipher.ENCRYPT_MODE, true).then((MapDonePipe<Cipher, EmptyResponse>) cipher -> {
      try {
        byte[] secretBytes = new byte[SECRET_LENGTH];
        new SecureRandom().nextBytes(secretBytes);
        String secret = encodingUtils.toBase64(secretBytes);
        wrappedSecretStore.set(WRAPPED_SECRET_KEY, cipher.doFinal(secret.getBytes(StandardCharsets.UTF_8)));
        wrappedSecretStore.set(IV_KEY, cipher.getIV());
        encryptedStorage.changeSecret(null, secret);
        return MapResponse.resolved(new EmptyResponse());
      } catch (Exception e) {
        logger.logError("Could not set up the biometric storage.", e);
        return MapResponse.rejected(BiometricStorageError.UNKNOWN);
      }
    });
  }

  @Override
  public boolean isBiometricStorageSet() {
    return encryptedStorage.isSecretSet() && wrappedSecretStore.contains(WRAPPED_SECRET_KEY);
  }

  @Override
  public boolean isValueSet(String entry) {
    return encryptedStorage.hasEntry(entry);
  }

  @Override
  public MapPromise<EmptyResponse> setValue(String entry, byte[] value) {
    return unwrapSecret().then((MapDonePipe<String, EmptyResponse>) secret -> {
      try {
        encryptedStorage.put(entry, secret, value);
        return MapResponse.resolved(new EmptyResponse());
      } catch (Exception e) {
        logger.logError(String.format("Could not set value for key [%s]", entry));
        return MapResponse.rejected(BiometricStorageError.UNKNOWN);
      }
    });
  }

  @Override
  public MapPromise<byte[]> getValue(String entry) {
    if (isBiometricStorageSet() && !isValueSet(entry)) {
      return MapResponse.rejected(BiometricStorageError.NO_ENTRY);
    }
    return unwrapSecret().then((MapDonePipe<String, byte[]>) secret -> {
      try {
        return MapResponse.resolved(encryptedStorage.get(entry, secret));
      } catch (Exception e) {
        logger.logError(String.format("Could not get value for key [%s]", entry));
        return MapResponse.rejected(BiometricStorageError.UNKNOWN);
      }
    });
  }

  @Override
  public MapPromise<String[]> getKeys() {
    Set<String> entries = encryptedStorage.getEntries();
    return MapResponse.resolved(entries.toArray(new String[0]));
  }

  @Override
  public MapPromise<EmptyResponse> reset() {
    encryptedStorage.reset();
    wrappedSecretStore.clear();
    try {
      KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
      keyStore.load(null);
      keyStore.deleteEntry(keyAlias);
    } catch (Exception e) {
      logger.logError("Could not delete the biometric key.", e);
    }
    return MapResponse.resolved(new EmptyResponse());
  }

  /**
   * The method of the device's strong biometric hardware, enrolled or not.
   */
  @Override
  public SupportedBiometricMethod getSupportedBiometricMethod() {
    int availability = BiometricManager.from(context).canAuthenticate(AUTHENTICATORS);
    if (availability != BiometricManager.BIOMETRIC_SUCCESS
        && availability != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
      return SupportedBiometricMethod.NONE;
    }
    PackageManager packageManager = context.getPackageManager();
    if (packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
      return SupportedBiometricMethod.TOUCH_ID;
    }
    if (packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)) {
      return SupportedBiometricMethod.FACE_ID;
    }
    return SupportedBiometricMethod.NONE;
  }

  private MapPromise<String> unwrapSecret() {
    if (!isBiometricStorageSet()) {
      return MapResponse.rejected(BiometricStorageError.NOT_INITIALIZED);
    }
    return authenticate(Cipher.DECRYPT_MODE, false).then((MapDonePipe<Cipher, String>) cipher -> {
      try {
        byte[] secret = cipher.doFinal(wrappedSecretStore.get(WRAPPED_SECRET_KEY));
        return MapResponse.resolved(new String(secret, StandardCharsets.UTF_8));
      } catch (Exception e) {
        logger.logError("Could not unwrap the biometric secret.", e);
        return MapResponse.rejected(BiometricStorageError.UNKNOWN);
      }
    });
  }

  /**
   * Checks the hardware, the enrolment and the permission, then shows the prompt with a cipher of
   * the storage's key and resolves with that cipher once the user is authenticated.
   */
  private MapPromise<Cipher> authenticate(int mode, boolean isSetup) {
    int availability = BiometricManager.from(context).canAuthenticate(AUTHENTICATORS);
    if (availability == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
      return MapResponse.rejected(BiometricStorageError.NO_ENROLLMENTS);
    }
    if (availability != BiometricManager.BIOMETRIC_SUCCESS) {
      return MapResponse.rejected(BiometricStorageError.NOT_SUPPORTED);
    }
    Activity activity = activityProvider.getActivity();
    if (!(activity instanceof FragmentActivity)) {
      return MapResponse.rejected(MapError.NO_ACTIVITY_AVAILABLE);
    }
    return permissionService.requestPermissions(Manifest.permission.USE_BIOMETRIC).then(
        (MapDonePipe<Boolean, Cipher>) granted -> {
          Cipher cipher;
          try {
            cipher = createCipher(mode);
          } catch (KeyPermanentlyInvalidatedException e) {
            return MapResponse.rejected(BiometricStorageError.BIOMETRIC_DATA_INVALIDATED);
          } catch (Exception e) {
            logger.logError("Could not create the biometric cipher.", e);
            return MapResponse.rejected(BiometricStorageError.UNKNOWN);
          }
          return new BiometricPromptDialog()
              .showWithPromise((FragmentActivity) activity, messageRegistrar,
                  new BiometricPrompt.CryptoObject(cipher), translationProvider, isSetup, AUTHENTICATORS)
              .then((MapDonePipe<BiometricPrompt.AuthenticationResult, Cipher>) result ->
                  MapResponse.resolved(result.getCryptoObject().getCipher()));
        },
        (MapFailPipe<Cipher>) error -> MapResponse.rejected(
            error == PermissionError.DENIED ? BiometricStorageError.PERMISSION_DENIED : error));
  }

  /**
   * At setup a new key is made that needs a strong biometric for each use and is invalidated when
   * biometrics are enrolled anew; later the key is taken from the key store with the stored IV.
   */
  private Cipher createCipher(int mode) throws Exception {
    Cipher cipher = Cipher.getInstance(TRANSFORMATION);
    if (mode == Cipher.ENCRYPT_MODE) {
      KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
      generator.init(new KeyGenParameterSpec.Builder(keyAlias,
          KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
          .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
          .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
          .setUserAuthenticationRequired(true)
          .setInvalidatedByBiometricEnrollment(true)
          .build());
      cipher.init(Cipher.ENCRYPT_MODE, generator.generateKey());
    } else {
      KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
      keyStore.load(null);
      SecretKey key = (SecretKey) keyStore.getKey(keyAlias, null);
      if (key == null) {
        throw new KeyPermanentlyInvalidatedException();
      }
      cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, wrappedSecretStore.get(IV_KEY)));
    }
    return cipher;
  }
}
