package ch.clx.map.core;

/**
 * Interface definition for a specific promise done pipes.
 *
 * @param <T> The type of the input value.
 * @param <R> The type of the result value.
 */
public interface MapDonePipe<T, R> {

    /**
     * Invokes the done pipe.
     *
     * @param result The result value to process in the filter.
     * @return A value of the resulting promise.
     */
    MapPromise<R> pipeDone(T result);
}
