/*
 * Wires network support into a plugin registry by pulling in the app, hardening, messenger and
 * dialog modules, then registering the network service and the default offline-message factory.
 * Message wiring is deferred to a commit action, so the message registrar is resolved from the
 * provider only when that action runs. From then on, a CheckNetworkMessage is answered with the
 * service's online state, and the display and dismiss offline-page messages are forwarded to the
 * offline-message factory.
 */
package ch.clx.map.network

import ch.clx.map.app.AppModule
import ch.clx.map.core.MapResponse
import ch.clx.map.dialogs.DialogModule
import ch.clx.map.hardening.HardeningModule
import ch.clx.map.messaging.IMessageRegistrar
import ch.clx.map.messaging.MessengerModule
import ch.clx.map.messaging.registerHandler
import ch.clx.map.messaging.registerListener
import ch.clx.map.network.message.CheckNetworkMessage
import ch.clx.map.network.message.CheckNetworkResponse
import ch.clx.map.network.message.DismissOfflinePageMessage
import ch.clx.map.network.message.DisplayOfflinePageMessage
import ch.clx.map.service.IPluginProvider
import ch.clx.map.service.IPluginRegistry

object NetworkModule {

    fun use(registrar: IPluginRegistry) {
        AppModule.use(registrar)
        HardeningModule.use(registrar)
        MessengerModule.use(registrar)
        DialogModule.use(registrar)

        registrar.registerSingle(INetworkService::class.java, NetworkService::class.java)
        registrar.registerSingle(
            INetworkOfflineMessageFactory::class.java,
            DefaultNetworkOfflineMessageFactory::class.java
        )
        registrar.addCommitAction("RegisterIsOnline", this::registerConnectivity)
    }

    private fun registerConnectivity(provider: IPluginProvider) {
        val registrar = provider.resolve(IMessageRegistrar::class.java)
        // Receive request for is online
        registrar.registerHandler(
            tag = "CheckNetworkMessage",
            type = CheckNetworkMessage::class
        ) {
            // The response is resolved before its promise is returned, with the online state read
            // from a freshly resolved service on each request.
            MapResponse<CheckNetworkResponse>().apply {
                resolve(CheckNetworkResponse(provider.resolve(INetworkService::class.java).isOnline()))
            }.promise()
        }

        // Receive display offline page message
        registrar.registerMessageType("DisplayOfflinePageMessage", DisplayOfflinePageMessage::class.java)
        // Each listener resolves the factory when a message arrives instead of capturing it at
        // registration.
        registrar.registerListener<DisplayOfflinePageMessage> {
            provider.resolve(INetworkOfflineMessageFactory::class.java).displayOfflinePage()
        }

        // Receive dismiss offline page message
        registrar.registerMessageType("DismissOfflinePageMessage", DismissOfflinePageMessage::class.java)
        registrar.registerListener<DismissOfflinePageMessage> {
            provider.resolve(INetworkOfflineMessageFactory::class.java).dismissOfflinePage()
        }

    }
}
