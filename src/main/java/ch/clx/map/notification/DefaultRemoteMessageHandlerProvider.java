/*
 * Keeps an in-memory list of message handlers in insertion order. insert and remove change the
 * list, and getRemoteMessageHandlers returns a read-only view of that same list, so later changes
 * show through it.
 */
package ch.clx.map.notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The default {@link IRemoteMessageHandlerProvider} implementation.
 */
class DefaultRemoteMessageHandlerProvider implements IRemoteMessageHandlerProvider {

    private final List<IRemoteMessageHandler> handlers = new ArrayList<>();

    public DefaultRemoteMessageHandlerProvider() {
    }

    @Override
    public List<IRemoteMessageHandler> getRemoteMessageHandlers() {
        return Collections.unmodifiableList(handlers);
    }

    @Override
    public void insert(IRemoteMessageHandler handler) {
        // Duplicates are found with equals, so inserting the same handler twice leaves one entry.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    @Override
    public void remove(IRemoteMessageHandler handler) {
        handlers.remove(handler);
    }
}
