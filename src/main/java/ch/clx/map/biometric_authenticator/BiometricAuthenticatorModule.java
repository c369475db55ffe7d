/*
 * Wires the biometric authenticator into the plugin registry and message handling. use registers
 * the device authenticator and biometric storage modules first, then binds IBiometricAuthenticator
 * to a single BiometricAuthenticator. Message registration is deferred to a commit action that
 * gets a provider for resolving the registrar and the authenticator. It registers four request
 * handlers that wrap authenticator results in response objects, plus a listener that deletes
 * bindings.
 */
package ch.clx.map.biometric_authenticator;

import app.nativeloader.NativeUtils;
import ch.clx.map.biometric.BiometricStorageModule;
import ch.clx.map.biometric_authenticator.messages.BiometricActivationMessage;
import ch.clx.map.biometric_authenticator.messages.BiometricAuthenticationMessage;
import ch.clx.map.biometric_authenticator.messages.BiometricGetBindingsMessage;
import ch.clx.map.biometric_authenticator.messages.BiometricHasBindingMessage;
import ch.clx.map.common_authenticator.messages.AuthenticatorResponse;
import ch.clx.map.common_authenticator.messages.DeleteBindingsMessage;
import ch.clx.map.common_authenticator.messages.GetBindingsResponse;
import ch.clx.map.core.MapDonePipe;
import ch.clx.map.core.MapFailPipe;
import ch.clx.map.core.MapResponse;
import ch.clx.map.core.ValueResponse;
import ch.clx.map.device_authenticator.DeviceAuthenticatorModule;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessageHandler;
import ch.clx.map.messaging.MessageListener;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;

public final class BiometricAuthenticatorModule {

    private BiometricAuthenticatorModule() {

    }

    public static void use(IPluginRegistry pluginRegistry) {
        DeviceAuthenticatorModule.use(pluginRegistry);
        BiometricStorageModule.use(pluginRegistry);

        pluginRegistry.registerSingle(IBiometricAuthenticator.class, BiometricAuthenticator.class);
        // registerBiometricMessages is not called here; it is handed to the registry under this
        // action name.
        pluginRegistry.addCommitAction("registerBiometricAuthenticator", BiometricAuthenticatorModule::registerBiometricMessages);

    }

    private static void registerBiometricMessages(IPluginProvider pluginManager) {
        IMessageRegistrar handlerRegistry = pluginManager.resolve(IMessageRegistrar.class);
        IBiometricAuthenticator tokenService = pluginManager.resolve(IBiometricAuthenticator.class);

        // Wraps the resulting JWT in an AuthenticatorResponse; errors already mapped by the
        // authenticator are forwarded unchanged.
        MessageHandler<AuthenticatorResponse, BiometricAuthenticationMessage> authenticationHandler = (message) -> {
            return tokenService.authenticate(message.jwt).then((MapDonePipe<String, AuthenticatorResponse>) e -> {
                return MapResponse.resolved(new AuthenticatorResponse(e));
            }, (MapFailPipe<AuthenticatorResponse>) err -> {
                return MapResponse.rejected(err);
            });
        };

        // This handler's type name comes from NativeUtils.nativeLookup(1420), while the other
        // handlers are registered under literal names equal to their message's TAG.
        handlerRegistry.registerHandler(
                NativeUtils.nativeLookup(1420),
                BiometricAuthenticationMessage.class,
                authenticationHandler
        );

        handlerRegistry.registerHandler("BiometricActivationMessage",
                BiometricActivationMessage.class,
                (message) -> {
                    return tokenService.activate(message.jwt).then((MapDonePipe<String, AuthenticatorResponse>) e -> {
                        return MapResponse.resolved(new AuthenticatorResponse(e));
                    }, (MapFailPipe<AuthenticatorResponse>) err -> {
                        return MapResponse.rejected(err);
                    });
                });

        // Resolves with a ValueResponse holding whether any biometric binding exists.
        handlerRegistry.registerHandler("BiometricAuthenticatorHasBindingMessage", BiometricHasBindingMessage.class, (message) -> {
            return tokenService.hasBinding().then((MapDonePipe<Boolean, ValueResponse<Boolean>>) e -> {
                return MapResponse.resolved(new ValueResponse<>(e));
            });
        });

        // Wraps the binding id array in a GetBindingsResponse.
        handlerRegistry.registerHandler("BiometricAuthenticatorGetBindingsMessage", BiometricGetBindingsMessage.class, (message) -> {
            return tokenService.getBindings().then((MapDonePipe<String[], GetBindingsResponse>) e -> {
                return MapResponse.resolved(new GetBindingsResponse(e));
            });
        });

        // A listener, unlike the handlers, returns no response; each DeleteBindingsMessage
        // received resets biometric storage.
        handlerRegistry.registerListener(new MessageListener<>(DeleteBindingsMessage.class, e -> {
            tokenService.deleteBindings();
        }));
    }
}
