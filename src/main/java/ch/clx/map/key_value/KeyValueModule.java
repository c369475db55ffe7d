/*
 * Non-instantiable module that registers KeyValueStoreFactory in the plugin registry as the single
 * IKeyValueStoreFactory implementation.
 */
package ch.clx.map.key_value;

import ch.clx.map.service.IPluginRegistry;

public final class KeyValueModule
{
    private KeyValueModule()
    {
    }

    public static void use(IPluginRegistry registry)
    {
        registry.registerSingle(IKeyValueStoreFactory.class, KeyValueStoreFactory.class);
    }
}
