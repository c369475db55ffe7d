/*
 * Registers one shared LogsStorage instance and NullLogger as the ILogger implementation in the
 * plugin registry.
 */
package ch.clx.map.logging;

import ch.clx.map.service.IPluginRegistry;

public final class LoggerModule
{
    private LoggerModule() {

    }

    public static void use(IPluginRegistry registry)
    {
        registry.registerInstance(ILogsStorage.class, new LogsStorage());
        registry.registerSingle(ILogger.class, NullLogger.class);
    }
}
