package ch.clx.map.core;

/**
 * Interface definition for a specific promise done filter functions.
 *
 * @param <T> The type of the input value.
 * @param <R> The type of the result value.
 */
public interface MapDoneFilter<T, R> {

    /**
     * Invokes the done filter.
     *
     * @param result The result value to process in the filter.
     * @return A value of the resulting promise.
     */
    R filterDone(T result);
}
