package ch.clx.map.core;

/**
 * Interface definition for a specific promise fail pipe.
 *
 * @param <T> The type of the result value of the resulting promise.
 */
public interface MapFailPipe<T> {

    /**
     * Invokes the fail pipe.
     *
     * @param reject The rejected value.
     * @return The result of the filter.
     */
    MapPromise<T> pipeFail(IMapError reject);
}
