package ch.clx.map.core;

/**
 * Interface definition for dispatching actions to the correct handlers.
 */
public interface IActionDispatcher {
    /**
     * Registers a specific handler for an action type - fails if a handler is already registered for the type.
     * @param type The type of the action.
     * @param handler The handler mapped to the action.
     */
    void register(final String type, final IActionHandler handler);

    /**
     * Dispatches the action to the registered handler.
     * If no handler is registered for the specified action, it is ignored.
     */
    void dispatch(MapAction action);
}
