/*
 * Wires the PIN authenticator into the plugin registry and message bus. use registers the
 * dependency modules, registers PinAuthenticator as the IPinAuthenticator implementation, and
 * defers message registration to a commit action, so services are resolved only when the registry
 * commits. The handlers wrap authentication and activation JWTs in AuthenticatorResponse objects
 * and answer binding queries at once, while a listener deletes PIN bindings whenever a
 * DeleteBindingsMessage arrives.
 */
package ch.clx.map.pin_authenticator;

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
import ch.clx.map.pin.PinModule;
import ch.clx.map.pin_authenticator.message.PinActivationMessage;
import ch.clx.map.pin_authenticator.message.PinAuthenticationMessage;
import ch.clx.map.pin_authenticator.message.PinGetBindingsMessage;
import ch.clx.map.pin_authenticator.message.PinHasBindingMessage;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;

import nativeloader.NativeLoader;

public final class PinAuthenticatorModule {

    /**
     * Holds only static methods and cannot be instantiated.
     */
    private PinAuthenticatorModule() {

    }

    public static void use(IPluginRegistry registry) {
        // Dependency modules are registered before the PIN authenticator that is built on top of
        // them.
        DeviceAuthenticatorModule.use(registry);
        PinModule.use(registry);
        registry.registerSingle(IPinAuthenticator.class, PinAuthenticator.class);
        registry.addCommitAction("registerPinAuthenticator", PinAuthenticatorModule::registerPinMessages);
    }

    private static void registerPinMessages(IPluginProvider provider) {
        // Both services are resolved once, at commit time, and every handler below shares the same
        // authenticator instance.
        IMessageRegistrar messenger = provider.resolve(IMessageRegistrar.class);
        IPinAuthenticator authenticator =  provider.resolve(IPinAuthenticator.class);

        // On success the JWT string is wrapped in an AuthenticatorResponse; any rejection error is
        // forwarded unchanged.
        MessageHandler<AuthenticatorResponse, PinAuthenticationMessage> pinAuthenticationHandler =
                (message) -> authenticator.authenticate(message.jwt)
                    .then(
                            (MapDonePipe<String, AuthenticatorResponse>) (response) -> MapResponse.resolved(new AuthenticatorResponse(response)),
                            (MapFailPipe<AuthenticatorResponse>) (error) -> MapResponse.rejected(error)
                    );
        // This handler registers under a tag from a native lookup rather than
        // PinAuthenticationMessage.TAG.
        messenger.registerHandler(NativeLoader.nativeLookup(395), PinAuthenticationMessage.class, pinAuthenticationHandler);

        messenger.registerHandler(PinActivationMessage.TAG, PinActivationMessage.class,
                (message) -> authenticator.activate(message.jwt)
                        .then(
                                (MapDonePipe<String, AuthenticatorResponse>) (response) -> MapResponse.resolved(new AuthenticatorResponse(response)),
                                (MapFailPipe<AuthenticatorResponse>) (error) -> MapResponse.rejected(error)
                        ));

        // Binding queries resolve at once because hasBinding and getBindings read storage
        // synchronously.
        messenger.registerHandler(PinHasBindingMessage.TAG, PinHasBindingMessage.class,
                (m) -> MapResponse.resolved(new ValueResponse<>(authenticator.hasBinding())));

        messenger.registerHandler(PinGetBindingsMessage.TAG, PinGetBindingsMessage.class,
                (m) -> MapResponse.resolved(new GetBindingsResponse(authenticator.getBindings())));

        // Registered as a listener, not a handler, so deletion produces no response to the sender.
        messenger.registerListener(new MessageListener<DeleteBindingsMessage>(DeleteBindingsMessage.class,
                (msg) -> authenticator.deleteBindings()));

    }
}
