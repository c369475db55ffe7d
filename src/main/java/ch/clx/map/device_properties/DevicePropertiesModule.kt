/*
 * Registers the device properties service through registerSingle and attaches a commit action that
 * adds a handler for "DevicePropertiesMessage". The handler answers each such message with a
 * snapshot of the device properties. use must run while the registry is being built. The handler
 * itself runs only after commit, when the provider can resolve IMessageRegistrar.
 */
package ch.clx.map.device_properties

import ch.clx.map.app.AppModule
import ch.clx.map.core.Action
import ch.clx.map.core.MapResponse
import ch.clx.map.device_properties.internal.DeviceProperties
import ch.clx.map.device_properties.message.DevicePropertiesMessage
import ch.clx.map.device_properties.message.DevicePropertiesResponse
import ch.clx.map.messaging.IMessageRegistrar
import ch.clx.map.messaging.registerHandler
import ch.clx.map.service.IPluginProvider
import ch.clx.map.service.IPluginRegistry

object DevicePropertiesModule {

    @JvmStatic
    fun use(registrar: IPluginRegistry) {

        // AppModule.use is applied to the same registry before this module adds its own binding.
        AppModule.use(registrar)

        registrar.registerSingle(
            IDeviceProperties::class.java,
            DeviceProperties::class.java,
        ).addCommitAction(
            "registerDevicePropertiesMessages",
            Action { provider -> registerDevicePropertiesMessage(provider as IPluginProvider) }
        )

    }

    private fun registerDevicePropertiesMessage(provider: IPluginProvider) {
        val registrar = provider.resolve(IMessageRegistrar::class.java)
        // IDeviceProperties is resolved on every message, not once, so each reply reads the
        // provider's current binding.
        registrar.registerHandler("DevicePropertiesMessage", DevicePropertiesMessage::class) {
            val props = provider.resolve(IDeviceProperties::class.java)
            MapResponse.resolved(DevicePropertiesResponse.from(props))
        }
    }

}
