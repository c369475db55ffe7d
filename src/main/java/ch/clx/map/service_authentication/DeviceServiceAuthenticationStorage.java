package ch.clx.map.service_authentication;

import ch.clx.map.device_properties.IDeviceProperties;
import ch.clx.map.key_value.IKeyValueStoreFactory;

import app.nativeloader.NativeUtils;

/**
 * Special service storage for the device token.
 */
public class DeviceServiceAuthenticationStorage
        extends ServiceAuthenticationStorage
        implements IDeviceServiceAuthenticationStorage {
  /**
   * Initializes a new instance of DeviceServiceAuthenticationStorage class.
   *
   * @param deviceProperties device properties instance
   * @param factory          key value store factory
   */
  public DeviceServiceAuthenticationStorage(IDeviceProperties deviceProperties,
                                            IKeyValueStoreFactory factory) {
    // Uses a fixed namespace instead of a caller-chosen one, unlike storages from
    // ServiceAuthenticationStorageFactory.
    super(deviceProperties, factory, NativeUtils.nativeLookup(1606));
  }
}
