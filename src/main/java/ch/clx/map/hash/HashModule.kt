/*
 * Registers HashService with the plugin registry as the single IHashService implementation.
 */
package ch.clx.map.hash

import ch.clx.map.service.IPluginRegistry

object HashModule {

    fun use(registry: IPluginRegistry) {
        registry.registerSingle(IHashService::class.java, HashService::class.java)
    }

}
