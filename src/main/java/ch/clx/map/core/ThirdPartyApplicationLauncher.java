/*
 * Keeps one handler per application name in a HashMap and hands launch options to the handler
 * registered for that name.
 */
package ch.clx.map.core;

import ch.clx.map.logging.ILogger;

import java.util.HashMap;
import java.util.Map;

import app.nativeloader.NativeUtils;

public class ThirdPartyApplicationLauncher implements IThirdPartyApplicationLauncher {

    private Map<String, IThirdPartyApplicationHandler> handlers = new HashMap<>();
    private ILogger logger;

    public ThirdPartyApplicationLauncher(ILogger logger) {
        this.logger = logger;
    }

    @Override
    public void register(final IThirdPartyApplicationHandler handler, final String application) {
        // A second registration for the same name throws instead of replacing the first handler.
        if (handlers.containsKey(application))
            throw new IllegalArgumentException("ThirdPartyApplicationLauncher - A handler has already been registered for application '" + application + "'.");
        handlers.put(application, handler);
    }

    @Override
    public void launch(String application, Map<String, Object> options) {
        final IThirdPartyApplicationHandler handler = handlers.get(application);
        if (handler == null) {
            // Launching an application that has no handler only logs a warning and then returns.
            logger.logWarning(NativeUtils.nativeLookup(1617) + application + "'. Ignoring...");
        } else {
            handler.launch(options);
        }
    }
}
