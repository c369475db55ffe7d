/*
 * Wires the device authenticator into the plugin registry. use() first adds the messenger,
 * encryption, security and common authenticator modules to the same registry. It then registers
 * DeviceAuthenticator through registerSingle as the IDeviceAuthenticator implementation, and
 * queues two named commit actions that receive an IPluginProvider. One commit action maps four
 * message types to handlers that call the authenticator, and adds a listener that deletes
 * bindings. The other adds a confirm-then-delete UI action and a "deviceBinding" condition.
 */
package ch.clx.map.device_authenticator;

import ch.clx.map.common_authenticator.CommonAuthenticatorModule;
import ch.clx.map.common_authenticator.InvalidSignatureException;
import ch.clx.map.common_authenticator.messages.AuthenticatorResponse;
import ch.clx.map.common_authenticator.messages.DeleteBindingsMessage;
import ch.clx.map.core.IActionDispatcher;
import ch.clx.map.core.IConditionEvaluator;
import ch.clx.map.core.MapAction;
import ch.clx.map.core.MapResponse;
import ch.clx.map.core.ValueResponse;
import ch.clx.map.device_authenticator.message.DeviceActivationMessage;
import ch.clx.map.device_authenticator.message.DeviceAuthenticationMessage;
import ch.clx.map.device_authenticator.message.DeviceHasBindingMessage;
import ch.clx.map.device_authenticator.message.ServerKeyRenewMessage;
import ch.clx.map.dialogs.IDialogService;
import ch.clx.map.encryption.EncryptionModule;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessageListener;
import ch.clx.map.messaging.MessengerModule;
import ch.clx.map.security.SecurityModule;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;
import ch.clx.map.translation.ITranslationProvider;

import app.nativeloader.NativeUtils;

public final class DeviceAuthenticatorModule {

    /**
     * The class holds only static members, so the private constructor blocks instantiation.
     */
    private DeviceAuthenticatorModule() {
    }

    public static void use(IPluginRegistry registry) {
        // The modules this one builds on are registered into the same registry before this module
        // adds its own entries.
        MessengerModule.use(registry);
        EncryptionModule.use(registry);
        SecurityModule.use(registry);
        CommonAuthenticatorModule.use(registry);
        registry.registerSingle(IDeviceAuthenticator.class, DeviceAuthenticator.class);
        // Services are resolved only inside these commit actions, from the provider they receive,
        // rather than inside use().
        registry.addCommitAction("registerDeviceAuthenticator", DeviceAuthenticatorModule::registerDeviceMessages);
        registry.addCommitAction("registerDeviceAuthenticatorActions", DeviceAuthenticatorModule::registerDeviceAuthenticatorActions);
    }

    private static void registerDeviceAuthenticatorActions(IPluginProvider provider) {
        final IDialogService dialogs = provider.resolve(IDialogService.class);
        final ITranslationProvider translations = provider.resolve(ITranslationProvider.class);
        final IDeviceAuthenticator deviceAuthenticator = provider.resolve(IDeviceAuthenticator.class);
        final IActionDispatcher actionDispatcher = provider.resolve(IActionDispatcher.class);
        // Asks for confirmation first; bindings are deleted, a toast is shown and settings are
        // dismissed only when the response reports success, so a declined dialog changes nothing.
        actionDispatcher.register("deleteBindings", action -> {
            dialogs.confirm("", translations.get("DeleteBindings", "delete_bindings_request"))
                    .done(response -> {
                        if (response.success) {
                            deviceAuthenticator.deleteBindings();
                            dialogs.toast(translations.get(NativeUtils.nativeLookup(45), "delete_bindings_confirm"), 1);
                            // Dispatched after the delete and the toast, so settings close only
                            // once the bindings are gone.
                            actionDispatcher.dispatch(new MapAction("dismissSettings"));
                        }
                    });
        });
        final IConditionEvaluator evaluator = provider.resolve(IConditionEvaluator.class);
        // Passing the method reference means each evaluation calls hasBinding again, instead of
        // reusing the value from registration time.
        evaluator.register("deviceBinding", deviceAuthenticator::hasBinding);

    }

    private static void registerDeviceMessages(IPluginProvider provider) {
        IMessageRegistrar registrar = provider.resolve(IMessageRegistrar.class);
        final IDeviceAuthenticator deviceAuthenticator = provider.resolve(IDeviceAuthenticator.class);
        // Each JWT handler wraps the authenticator's string result in an AuthenticatorResponse.
        // InvalidSignatureException becomes INVALID_MESSAGE_SIGNATURE and every other Exception
        // becomes UNKNOWN, so these failures reach the sender as rejected responses.
        registrar.registerHandler("DeviceAuthenticationMessage", DeviceAuthenticationMessage.class, m -> {
            try {
                return MapResponse.resolved(new AuthenticatorResponse(deviceAuthenticator.authenticate(m.jwt)));
            } catch (InvalidSignatureException e) {
                return MapResponse.rejected(DeviceAuthenticatorError.INVALID_MESSAGE_SIGNATURE);
            } catch (Exception e) {
                return MapResponse.rejected(DeviceAuthenticatorError.UNKNOWN);
            }
        });
        registrar.registerHandler("DeviceActivationMessage", DeviceActivationMessage.class, m -> {
            try {
                return MapResponse.resolved(new AuthenticatorResponse(deviceAuthenticator.activate(m.jwt)));
            } catch (InvalidSignatureException e) {
                return MapResponse.rejected(DeviceAuthenticatorError.INVALID_MESSAGE_SIGNATURE);
            } catch (Exception e) {
                return MapResponse.rejected(DeviceAuthenticatorError.UNKNOWN);
            }
        });
        registrar.registerHandler("ServerKeyRenewMessage", ServerKeyRenewMessage.class, m -> {
            try {
                return MapResponse.resolved(new AuthenticatorResponse(deviceAuthenticator.renewServerKey(m.jwt)));
            } catch (InvalidSignatureException e) {
                return MapResponse.rejected(DeviceAuthenticatorError.INVALID_MESSAGE_SIGNATURE);
            } catch (Exception e) {
                return MapResponse.rejected(DeviceAuthenticatorError.UNKNOWN);
            }
        });
        // There is no try here, so an exception from hasBinding leaves the handler instead of
        // becoming a rejected response.
        registrar.registerHandler("DeviceAuthenticatorHasBindingMessage", DeviceHasBindingMessage.class, m -> {
            return MapResponse.resolved(new ValueResponse<>(deviceAuthenticator.hasBinding()));
        });
        // Unlike the handlers above, DeleteBindingsMessage is registered as a type and consumed by
        // a listener, which runs deleteBindings and builds no MapResponse.
        registrar.registerMessageType("DeleteBindingsMessage", DeleteBindingsMessage.class);
        registrar.registerListener(new MessageListener<>(DeleteBindingsMessage.class, m -> deviceAuthenticator.deleteBindings()));
    }
}
