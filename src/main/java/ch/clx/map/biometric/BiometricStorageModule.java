/*
 * Wires biometric storage into the plugin registry and exposes it over the message bus. use first
 * pulls in the app, translation, encryption and permissions modules, then registers singletons for
 * encoding, biometric storage and encrypted-storage creation. A commit action named
 * registerBiometricMessages resolves the messenger, storage and encoding services and registers
 * one handler per request message, each returning a promise of that message's response. Byte
 * values cross the bus as text: writes are decoded with fromBase64 and reads encoded with
 * toBase64.
 */
package ch.clx.map.biometric;

import ch.clx.map.app.AppModule;
import ch.clx.map.biometric.messages.CanUseBiometricMessage;
import ch.clx.map.biometric.messages.GetBiometricValueMessage;
import ch.clx.map.biometric.messages.GetSupportedBiometricMethodMessage;
import ch.clx.map.biometric.messages.GetSupportedBiometricMethodResponse;
import ch.clx.map.biometric.messages.IsBiometricSetMessage;
import ch.clx.map.biometric.messages.IsBiometricValueSetMessage;
import ch.clx.map.biometric.messages.ResetBiometricMessage;
import ch.clx.map.biometric.messages.SetBiometricMessage;
import ch.clx.map.biometric.messages.SetBiometricValueMessage;
import ch.clx.map.core.EncodingUtils;
import ch.clx.map.core.IEncodingUtils;
import ch.clx.map.core.MapDonePipe;
import ch.clx.map.core.MapResponse;
import ch.clx.map.core.OperationResponse;
import ch.clx.map.core.ValueResponse;
import ch.clx.map.encryption.EncryptionModule;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessageHandler;
import ch.clx.map.permissions.PermissionsModule;
import ch.clx.map.security.EncryptedStorageFactory;
import ch.clx.map.security.IEncryptedStorageFactory;
import ch.clx.map.service.IPluginRegistry;
import ch.clx.map.translation.TranslationModule;

import app.nativeloader.NativeUtils;

public final class BiometricStorageModule {

  private BiometricStorageModule() {}

  public static void use(IPluginRegistry pluginRegistry) {
    AppModule.use(pluginRegistry);
    TranslationModule.use(pluginRegistry);
    EncryptionModule.use(pluginRegistry);
    PermissionsModule.use(pluginRegistry);

    // All three bindings are singletons, so every handler shares one storage and one encoding
    // instance.
    pluginRegistry
        .registerSingle(IEncodingUtils.class, EncodingUtils.class)
        .registerSingle(IBiometricStorage.class, BiometricStorage.class)
        .registerSingle(IEncryptedStorageFactory.class, EncryptedStorageFactory.class)
        .addCommitAction(
            "registerBiometricMessages",
            (pluginProvider) -> {
              // The lambda resolves from the pluginProvider it receives, including the singletons
              // bound just above, and every handler below captures these three instances.
              IMessageRegistrar messenger = pluginProvider.resolve(IMessageRegistrar.class);
              IBiometricStorage biometricStorage = pluginProvider.resolve(IBiometricStorage.class);
              IEncodingUtils encodingUtils = pluginProvider.resolve(IEncodingUtils.class);

              // Answers synchronously from isBiometricStorageSet in an already resolved promise;
              // registered under a name from NativeUtils.nativeLookup instead of the TAG constant
              // the other handlers use.
              var isBiometricSetHandler =
                  (MessageHandler<OperationResponse, IsBiometricSetMessage>)
                      (request) -> {
                        MapResponse<OperationResponse> promise = new MapResponse<>();
                        promise.resolve(
                            new OperationResponse(biometricStorage.isBiometricStorageSet()));
                        return promise;
                      };

              messenger.registerHandler(
                  NativeUtils.nativeLookup(1419),
                  IsBiometricSetMessage.class,
                  isBiometricSetHandler);

              // Setup and reset return the storage's own promise unchanged, so its success or
              // rejection reaches the requester as is.
              messenger.registerHandler(
                  SetBiometricMessage.TAG,
                  SetBiometricMessage.class,
                  (request) -> {
                    return biometricStorage.setupBiometricStorage();
                  });

              messenger.registerHandler(
                  ResetBiometricMessage.TAG,
                  ResetBiometricMessage.class,
                  (request) -> {
                    return biometricStorage.reset();
                  });

              messenger.registerHandler(
                  CanUseBiometricMessage.TAG,
                  CanUseBiometricMessage.class,
                  (request) -> {
                    // Always resolves false, without consulting biometricStorage.
                    return MapResponse.resolved(new OperationResponse(false));
                  });

              messenger.registerHandler(
                  IsBiometricValueSetMessage.TAG,
                  IsBiometricValueSetMessage.class,
                  (request) -> {
                    // Resolves immediately with whether a value is stored under request.key.
                    var promise = new MapResponse<OperationResponse>();
                    promise.resolve(
                        new OperationResponse(biometricStorage.isValueSet(request.key)));
                    return promise.promise();
                  });

              messenger.registerHandler(
                  SetBiometricValueMessage.TAG,
                  SetBiometricValueMessage.class,
                  (request) -> {
                    // request.value arrives as Base64 text and is decoded to bytes before storing.
                    return biometricStorage.setValue(
                        request.key, encodingUtils.fromBase64(request.value));
                  });

              messenger.registerHandler(
                  GetBiometricValueMessage.TAG,
                  GetBiometricValueMessage.class,
                  (request) -> {
                    // Chains on the asynchronous read and turns the stored bytes into a Base64
                    // string inside a ValueResponse.
                    return biometricStorage
                        .getValue(request.key)
                        .then(
                            (MapDonePipe<byte[], ValueResponse<String>>)
                                (value) -> {
                                  MapResponse<ValueResponse<String>> promise = new MapResponse<>();
                                  promise.resolve(
                                      new ValueResponse<String>(encodingUtils.toBase64(value)));
                                  return promise.promise();
                                });
                  });

              messenger.registerHandler(
                  GetSupportedBiometricMethodMessage.TAG,
                  GetSupportedBiometricMethodMessage.class,
                  (request) -> {
                    // Wraps the storage's reported method, which Gson writes as None, TouchId or
                    // FaceId.
                    MapResponse<GetSupportedBiometricMethodResponse> promise = new MapResponse<>();
                    promise.resolve(
                        new GetSupportedBiometricMethodResponse(
                            biometricStorage.getSupportedBiometricMethod()));
                    return promise;
                  });
            });
  }
}
