package ch.clx.map.core;

/**
 * Interface for handling actions.
 */
public interface IActionHandler {

    /**
     * Handles the action with the specified parameters.
     * @param action the action to be handled.
     */
    void handle(final MapAction action);
}
