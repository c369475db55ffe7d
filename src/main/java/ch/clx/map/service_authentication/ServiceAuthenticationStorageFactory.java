package ch.clx.map.service_authentication;

import ch.clx.map.device_properties.IDeviceProperties;
import ch.clx.map.key_value.IKeyValueStoreFactory;

/**
 * Storage factory.
 */
public class ServiceAuthenticationStorageFactory
        implements IServiceAuthenticationStorageFactory {
  private final IDeviceProperties deviceProperties;
  private final IKeyValueStoreFactory keyValueStoreFactory;

  /**
   * Initializes a new instance of ServiceAuthenticationStorageFactory class.
   *
   * @param deviceProperties    device properties instance
   * @param keyValueStoreFactory key value store factory
   */
  public ServiceAuthenticationStorageFactory(IDeviceProperties deviceProperties,
                                             IKeyValueStoreFactory keyValueStoreFactory) {
    this.deviceProperties = deviceProperties;
    this.keyValueStoreFactory = keyValueStoreFactory;
  }

  /**
   * Creates a service authentication storage.
   *
   * @param namespace namespace used to store service authentication data
   * @return service authentication storage
   */
  @Override
  public IServiceAuthenticationStorage createStorage(String namespace) {
    // Each call builds a new storage for the given namespace, sharing this factory's device
    // properties and key-value store factory.
    return new ServiceAuthenticationStorage(deviceProperties, keyValueStoreFactory, namespace);
  }
}
