package ch.clx.map.core;

/**
 * Interface for an action to be invoked.
 *
 * @param <T> The type of the parameter.
 */
public interface Action<T> {

    /**
     * Invokes the action with the specified parameter.
     */
    void invoke(T parameter);
}
