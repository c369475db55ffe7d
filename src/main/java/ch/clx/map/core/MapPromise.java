package ch.clx.map.core;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Promise;

/**
 * Interface defining a promise for a result of the specified type.
 *
 * @param <T> The type of the future result.
 */
public interface MapPromise<T> extends Promise<T, IMapError, Object> {

    /**
     * Creates a new promise for a different type based on the results of the current promise.
     * If no fail filter is defined, then the error is passed to the resulting promise.
     *
     * @param done The function to resolve the next based on the current promise.
     * @param <R> The type of the return value to be resolved by the new promise.
     * @return A new promise for the return value of the function.
     */
    <R> MapPromise<R> then(MapDoneFilter<T, R> done);

    /**
     * Creates a new promise based on the current promise.
     *
     * @param done   The function to resolve the next based on the current promise.
     * @param error The function filtering the error passed to the resulting failing promise.
     * @param <R>    The type of the return value to be resolved by the new promise.
     * @return A new promise for the return value of the function.
     */
    <R> MapPromise<R> then(MapDoneFilter<T, R> done, MapFailFilter error);

    /**
     * Creates a new promise for a different type based on the results of the current promise.
     * If no fail filter is defined, then the error is passed to the resulting promise.
     *
     * @param done The function to resolve the next based on the current promise.
     * @param <R> The type of the return value to be resolved by the new promise.
     * @return A new promise for the return value of the function.
     */
    <R> MapPromise<R> then(MapDonePipe<T, R> done);

    /**
     * Creates a new promise for a different type based on the results of the current promise.
     * @param done The function to resolve the next based on the current promise.
     * @param error The function to resolve the next based on the fail of the current promise.
     * @param <R> The type of the return value to be resolved by the new promise.
     * @return A new promise for the return value of the function.
     */
    <R> MapPromise<R> then(MapDonePipe<T, R> done, MapFailPipe<R> error);

    /**
     * On failure, the error is piped into the recovery promise, whose outcome settles the result.
     * On success, the value passes through unchanged.
     */
    MapPromise<T> recover(MapDonePipe<IMapError, T> recover);

    /**
     * Narrows the return type so chains stay typed as MapPromise.
     */
    @Override
    MapPromise<T> always(AlwaysCallback<T, IMapError> callback);
}
