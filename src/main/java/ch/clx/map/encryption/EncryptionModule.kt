/*
 * Registers EncryptionService as the single IEncryptionService implementation with a given plugin
 * registry.
 */
package ch.clx.map.encryption

import ch.clx.map.service.IPluginRegistry
import java.util.concurrent.atomic.AtomicReference

/**
 * Registers the default encryption implementation.
 *
 */
object EncryptionModule {
	private val initializedRegistrar = AtomicReference<IPluginRegistry>()

	@JvmStatic
	fun use(registrar: IPluginRegistry) {
		// Stores the new registrar and skips registration only when it equals the previous one.
		if (initializedRegistrar.getAndSet(registrar) == registrar) {
			return
		}

		registrar.registerSingle(
			IEncryptionService::class.java,
			EncryptionService::class.java
		)
	}
}
