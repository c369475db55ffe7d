/*
 * Registers the service authentication types with a plugin registry, mapping each interface to its
 * implementation class.
 */
package ch.clx.map.service_authentication;

import ch.clx.map.service.IPluginRegistry;

/**
 * Service authentication module.
 */
public final class ServiceAuthenticationModule {
  /**
   * Private so the module is used only through its static method.
   */
  private ServiceAuthenticationModule() {
  }

  /**
   * Registers all service authentication instances.
   *
   * @param pluginRegistry plugin registry
   */
  public static void use(IPluginRegistry pluginRegistry) {
    // Only records the registrations; nothing is built until first resolved. IDeviceProperties and
    // IKeyValueStoreFactory therefore need to be registered before that happens, not before this
    // call.
    pluginRegistry.registerSingle(IServiceAuthentication.class, ServiceAuthentication.class)
            .registerSingle(IServiceAuthenticationStorageFactory.class,
                    ServiceAuthenticationStorageFactory.class)
            .registerSingle(IDeviceServiceAuthenticationStorage.class,
                    DeviceServiceAuthenticationStorage.class);
  }
}
