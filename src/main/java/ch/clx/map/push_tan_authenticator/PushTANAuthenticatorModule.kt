/*
 * Wires the push TAN authenticator into a plugin registry. It first applies the modules it depends
 * on, then binds its own services as singletons and queues two commit actions that run later with
 * a plugin provider. The first action maps each push TAN message type to a call on the
 * authenticator, the em cert renewal service or the OTP dialog service, and wraps each result as a
 * MapResponse. The second action inserts the push TAN URL handler into the URL handler provider.
 */
package ch.clx.map.push_tan_authenticator

import ch.clx.map.app.AppModule
import ch.clx.map.browser.IUrlHandlerProvider
import ch.clx.map.common_authenticator.messages.AuthenticatorResponse
import ch.clx.map.common_authenticator.messages.DeleteBindingsMessage
import ch.clx.map.common_authenticator.messages.GetBindingsResponse
import ch.clx.map.core.Action
import ch.clx.map.core.MapResponse
import ch.clx.map.core.ValueResponse
import ch.clx.map.core.thenKt
import ch.clx.map.core.toMapResponse
import ch.clx.map.device_authenticator.BindingAuthenticatorBase
import ch.clx.map.device_authenticator.DeviceAuthenticatorModule
import ch.clx.map.device_properties.DevicePropertiesModule
import ch.clx.map.emcert.EmCertRenewalService
import ch.clx.map.emcert.IEmCertRenewalService
import ch.clx.map.hash.HashModule
import ch.clx.map.messaging.EmptyResponse
import ch.clx.map.messaging.IMessageRegistrar
import ch.clx.map.messaging.MessageListener
import ch.clx.map.messaging.MessengerModule
import ch.clx.map.messaging.registerHandler
import ch.clx.map.push_tan_authenticator.message.PushTANActivationMessage
import ch.clx.map.push_tan_authenticator.message.PushTANAuthenticationMessage
import ch.clx.map.push_tan_authenticator.message.PushTANCommitEmCertUpdateMessage
import ch.clx.map.push_tan_authenticator.message.PushTANGenerateOTPMessage
import ch.clx.map.push_tan_authenticator.message.PushTANGetBindingsMessage
import ch.clx.map.push_tan_authenticator.message.PushTANGetEmCertIdMessage
import ch.clx.map.push_tan_authenticator.message.PushTANHasBindingMessage
import ch.clx.map.push_tan_authenticator.message.PushTANHasEmCertChangedMessage
import ch.clx.map.push_tan_authenticator.message.PushTANHasEmCertChangedResponse
import ch.clx.map.push_tan_authenticator.message.PushTANUpdateEmCertMessage
import ch.clx.map.push_tan_authenticator.urlHandlers.PushTANUrlHandler
import ch.clx.map.security.SecurityModule
import ch.clx.map.service.IPluginProvider
import ch.clx.map.service.IPluginRegistry
import ch.clx.map.transakt.TransaktSDKModule
import app.nativeloader.u

object PushTANAuthenticatorModule {
    @JvmStatic
    fun use(registrar: IPluginRegistry) {
        // Dependency modules are applied on the same registrar before this module's own bindings,
        // so the services that the commit actions later resolve can be registered by them.
        AppModule.use(registrar)
        MessengerModule.use(registrar)
        SecurityModule.use(registrar)
        DeviceAuthenticatorModule.use(registrar)
        DevicePropertiesModule.use(registrar)
        TransaktSDKModule.use(registrar)
        HashModule.use(registrar)
        // PushTANUrlHandler is bound to its own class so that registerPushTANErrorUrlHandler can
        // resolve it directly. The commit actions are keyed by name and receive the provider only
        // when the registry is committed.
        registrar
            .registerSingle(IPushTANAuthenticator::class.java, PushTANAuthenticator::class.java)
            .registerSingle(IOTPDialogService::class.java, OTPDialogService::class.java)
            .registerSingle(PushTANUrlHandler::class.java, PushTANUrlHandler::class.java)
            .registerSingle(IEmCertRenewalService::class.java, EmCertRenewalService::class.java)
            .registerSingle(IPushTANStorage::class.java, PushTANStorage::class.java)
            .addCommitAction(
                "registerPushTANAuthenticatorMessages",
                Action {provider -> registerPushTANAuthenticatorMessages(provider)}
            )
            .addCommitAction(
                "registerPushTANErrorUrlHandler",
                Action { provider -> registerPushTANErrorUrlHandler(provider) }
            )
    }

    private fun registerPushTANAuthenticatorMessages(provider: IPluginProvider) {
        // These are lambdas rather than instances, so each handler resolves its service only when
        // a message arrives, not while this commit action runs.
        val pushTANAuthenticator = {provider.resolve(IPushTANAuthenticator::class.java)}
        val emCertRenewalService = {provider.resolve(IEmCertRenewalService::class.java)}
        provider.resolve(IMessageRegistrar::class.java).run {
            // The message name comes from u.a instead of a literal. The handler authenticates the
            // JWT carried by the message, and thenKt turns the eventual result into an
            // AuthenticatorResponse.
            registerHandler(u.a(518), PushTANAuthenticationMessage::class) { message ->
                pushTANAuthenticator().authenticate(message.jwt)
                    .thenKt(::AuthenticatorResponse)
            }
            registerHandler("PushTANActivationMessage", PushTANActivationMessage::class) { message ->
                pushTANAuthenticator().activate(message.jwt)
                    .thenKt(::AuthenticatorResponse)
            }
            // hasBinding returns its answer directly, so the value is wrapped in a MapResponse
            // that is already resolved.
            registerHandler(
                "PushTANAuthenticatorHasBindingMessage",
                PushTANHasBindingMessage::class
            ) { _ ->
                MapResponse.resolved(
                    ValueResponse(pushTANAuthenticator().hasBinding())
                )
            }
            registerHandler("PushTANUpdateEmCertMessage", PushTANUpdateEmCertMessage::class) { message ->
                emCertRenewalService().updateEmCert(message.jwt)
                    .thenKt(::AuthenticatorResponse)
            }
            registerHandler("PushTANHasEmCertChangedMessage", PushTANHasEmCertChangedMessage::class) { _ ->
                if(pushTANAuthenticator().hasBinding()) {
                    emCertRenewalService().hasEmCertChanged()
                        .thenKt(::PushTANHasEmCertChangedResponse)
                } else MapResponse.rejected(BindingAuthenticatorBase.InternalError.DEVICE_NOT_ACTIVATED)
            }
            // The result of the commit is dropped, and the caller gets an EmptyResponse once the
            // commit resolves.
            registerHandler("PushTANCommitEmCertUpdateMessage", PushTANCommitEmCertUpdateMessage::class) { _ ->
                emCertRenewalService().commitUpdateEmCert()
                    .thenKt { EmptyResponse() }
            }
            registerHandler("PushTANAuthenticatorGetBindingsMessage", PushTANGetBindingsMessage::class) { _ ->
                pushTANAuthenticator().run {
                    // Inside run, bindings is read from the resolved authenticator.
                    GetBindingsResponse(bindings).toMapResponse()
                }
            }
            // Registered as a listener keyed by the DeleteBindingsMessage class rather than as a
            // named handler. It runs deleteBindings and sends back no response.
            registerListener(MessageListener(
                DeleteBindingsMessage::class.java,
                Action { pushTANAuthenticator().deleteBindings() }
            ))
            registerHandler("PushTANGetEmCertIdMessage", PushTANGetEmCertIdMessage::class) { _ ->
                ValueResponse(emCertRenewalService().emCertId).toMapResponse()
            }
            // Returns the MapResponse from generateOTP unchanged, and resolves the dialog service
            // on each call.
            registerHandler("PushTANGenerateOTPMessage", PushTANGenerateOTPMessage::class) { _ ->
                provider.resolve(IOTPDialogService::class.java).generateOTP()
            }
        }
    }

    /**
     * Runs as a commit action, so the URL handler provider and PushTANUrlHandler are resolved only
     * after the registry is committed.
     */
    private fun registerPushTANErrorUrlHandler(provider: IPluginProvider) {
        provider.resolve(IUrlHandlerProvider::class.java).run {
            insert(provider.resolve(PushTANUrlHandler::class.java))
        }
    }
}
