/*
 * Registers the design module's services first, then binds the native design configuration
 * provider to its interface with registerSingle.
 */
package ch.clx.map.nativedesign

import ch.clx.map.design.DesignModule
import ch.clx.map.service.IPluginRegistry

object NativeDesignModule {
    @JvmStatic
    fun use(registry: IPluginRegistry) {
        DesignModule.use(registry)
        registry.registerSingle(
            INativeDesignConfigurationProvider::class.java,
            NativeDesignConfigurationProvider::class.java
        )
    }
}
