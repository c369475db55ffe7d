/*
 * Registers ShakeDetector as the IShakeDetector implementation through registerSingle on the given
 * registry.
 */
package ch.clx.map.shake

import ch.clx.map.service.IPluginRegistry

object ShakeModule {
    fun use(registry: IPluginRegistry) {
        registry.registerSingle(IShakeDetector::class.java, ShakeDetector::class.java)
    }
}
