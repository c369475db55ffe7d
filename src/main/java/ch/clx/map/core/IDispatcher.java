package ch.clx.map.core;

/**
 * Interface definition of a dispatcher notifying invocations on the correct threads.
 */
public interface IDispatcher {

    /**
     * Invoke the runnable in the correct thread.
     */
    void invoke(final Runnable runnable);
}
