/*
 * Routes each MapAction to the one handler registered under its type string, held in a HashMap
 * that register fills and dispatch reads. Actions with no handler are logged as a warning and
 * dropped, so dispatch never fails for an unknown type.
 */
package ch.clx.map.core;

import ch.clx.map.logging.ILogger;

import java.util.HashMap;
import java.util.Map;

import app.nativeloader.NativeUtils;

/**
 * Dispatches specific actions to registered handlers.
 */
public class ActionDispatcher implements IActionDispatcher {

    private final Map<String, IActionHandler> handlers = new HashMap<>();
    private final ILogger logger;

    public ActionDispatcher(final ILogger logger) {
        this.logger = logger;
    }

    @Override
    public void register(final String type, final IActionHandler handler) {
        // A duplicate type is rejected instead of silently replacing the earlier handler.
        if (handlers.containsKey(type))
            throw new IllegalArgumentException("Can not register the same action '" + type + "' twice.");
        handlers.put(type, handler);
    }

    @Override
    public void dispatch(final MapAction action) {
        final IActionHandler handler = handlers.get(action.getType());
        if (handler == null) {
            logger.logWarning(NativeUtils.nativeLookup(165) + action.getType() + "'. Ignoring...");
        } else {
            handler.handle(action);
        }
    }
}
