/*
 * Registers the JSON and logger modules, then Messenger as IMessageRegistrar. IMessenger is
 * resolved by fetching IMessageRegistrar and casting it, which depends on Messenger implementing
 * both interfaces.
 */
package ch.clx.map.messaging;

import ch.clx.map.core.JsonModule;
import ch.clx.map.logging.LoggerModule;
import ch.clx.map.service.IPluginRegistry;

public final class MessengerModule
{
    private MessengerModule()
    {
    }

    public static void use(IPluginRegistry registry)
    {
        JsonModule.use(registry);
        LoggerModule.use(registry);

        registry.registerSingle(IMessageRegistrar.class, Messenger.class)
                .registerSingle(IMessenger.class, serviceProvider -> (IMessenger) serviceProvider.resolve(IMessageRegistrar.class));
    }
}
