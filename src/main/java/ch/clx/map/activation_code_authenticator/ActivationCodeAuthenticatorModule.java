package ch.clx.map.activation_code_authenticator;

import ch.clx.map.activation_code_authenticator.message.ActivationCodeHasBindingMessage;
import ch.clx.map.activation_code_authenticator.message.ActivationCodeMessage;
import ch.clx.map.activation_code_authenticator.message.ActivationCodeWithResendMessage;
import ch.clx.map.app.AppModule;
import ch.clx.map.common_authenticator.messages.AuthenticatorResponse;
import ch.clx.map.common_authenticator.messages.DeleteBindingsMessage;
import ch.clx.map.configuration.ConfigurationModule;
import ch.clx.map.core.MapResponse;
import ch.clx.map.core.ValueResponse;
import ch.clx.map.device_authenticator.DeviceAuthenticatorModule;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessageListener;
import ch.clx.map.nativedesign.NativeDesignModule;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;
import ch.clx.map.translation.TranslationModule;

import org.jdeferred.Promise;

import app.nativeloader.NativeUtils;

/**
 * Static registration only; the private constructor prevents instances.
 */
public final class ActivationCodeAuthenticatorModule {
    private ActivationCodeAuthenticatorModule() {
    }

    /**
     * Modules whose services this one depends on are registered before its own bindings.
     */
    public static void use(IPluginRegistry registry) {
        AppModule.use(registry);
        TranslationModule.use(registry);
        DeviceAuthenticatorModule.use(registry);
        ConfigurationModule.use(registry);
        NativeDesignModule.use(registry);

        // Message handlers are wired in a commit action, so resolving the authenticator waits
        // until every registration is committed.
        registry.registerSingle(IActivationCodeAuthenticator.class, ActivationCodeAuthenticator.class)
                .registerSingle(IActivationCodeDialogService.class, ActivationCodeDialogService.class)
                .registerSingle(ActivationCodeContract.IActivationCodePresenter.class, ActivationCodePresenter.class)
                .registerSingle(IActivationCodeLayoutFactory.class, DefaultActivationCodeLayoutFactory.class)
                .addCommitAction("registerActivationCodeAuthenticator", ActivationCodeAuthenticatorModule::registerActivationCodeMessages);
    }

    private static void registerActivationCodeMessages(IPluginProvider provider) {
        IMessageRegistrar messageRegistrar = provider.resolve(IMessageRegistrar.class);
        IActivationCodeAuthenticator authenticator = provider.resolve(IActivationCodeAuthenticator.class);
        // always() forwards both outcomes. A rejection reason reaches the client unchanged, and a
        // code JWT is wrapped in AuthenticatorResponse.
        messageRegistrar.registerHandler(NativeUtils.nativeLookup(1001), ActivationCodeMessage.class, message -> {
            MapResponse<AuthenticatorResponse> clientResponse = new MapResponse<>();
            authenticator.enterActivationCode(message.jwt, message.getCodeStatus()).always((state, result, reject) -> {
                if (state == Promise.State.REJECTED) {
                    clientResponse.reject(reject);
                } else {
                    clientResponse.resolve(new AuthenticatorResponse(result));
                }
            });
            return clientResponse;
        });
        // Same contract as the handler above using then/fail; a RESEND rejection reaches the
        // client as it is.
        messageRegistrar.registerHandler("ActivationCodeWithResendMessage", ActivationCodeWithResendMessage.class, message -> {
            MapResponse<AuthenticatorResponse> clientResponse = new MapResponse<>();
            authenticator.enterActivationCodeWithResend(message.jwt, message.getCodeStatus())
                    .then(result -> {
                        clientResponse.resolve(new AuthenticatorResponse(result));
                    }).fail(clientResponse::reject);
            return clientResponse;
        });
        // Answered at once without a dialog; the shown authenticator always reports false.
        messageRegistrar.registerHandler("ActivationCodeHasBindingMessage", ActivationCodeHasBindingMessage.class, message -> MapResponse.resolved(new ValueResponse<>(authenticator.hasBinding())));
        // Registered as a listener, so no response is built for the sender.
        messageRegistrar.registerListener(new MessageListener<>(DeleteBindingsMessage.class, message -> authenticator.deleteBindings()));
    }
}
