/*
 * Adapts jdeferred's DeferredObject to MapPromise so that chained calls keep returning MapPromise.
 * Each then overload calls the matching jdeferred then, passing the Map filter or pipe as a method
 * reference. It then wraps the resulting Promise in a new MapResponse that copies its outcome.
 * recover builds a fresh response that passes successes through and lets a pipe turn a failure
 * into a new promise.
 */
package ch.clx.map.core;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneFilter;
import org.jdeferred.DonePipe;
import org.jdeferred.FailFilter;
import org.jdeferred.FailPipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * Wrapper response for the DeferredObject.
 * @param <T> The type of the result value.
 */
public class MapResponse<T> extends DeferredObject<T, IMapError, Object> implements MapPromise<T> {

    public static <R> MapPromise<R> rejected(final IMapError error) {
        // reject and resolve return the deferred itself, so the cast holds and both static helpers
        // return promises that are already settled.
        return (MapResponse<R>) new MapResponse<R>().reject(error);
    }

    public static <R> MapPromise<R> resolved(final R data) {
        return (MapResponse<R>) new MapResponse<R>().resolve(data);
    }

    public MapResponse() {
    }

    /**
     * Mirrors only the done and fail outcomes of the source promise into this one; progress events
     * are not forwarded.
     */
    private MapResponse(final Promise<T, IMapError, ?> promise) {
        MapResponse<T> response = this;
        promise.done(response::resolve)
                .fail(response::reject);
    }

    @Override
    public MapPromise<T> promise() {
        return this;
    }

    @Override
    public <R> MapPromise<R> then(final MapDoneFilter<T,R> done) {
        final Promise<R,IMapError,Object> promise = then((DoneFilter<T, R>) done::filterDone);
        return new MapResponse<>(promise);
    }

    @Override
    public <R> MapPromise<R> then(final MapDoneFilter<T,R> done, final MapFailFilter error) {
        final Promise<R,IMapError,Object> promise = then((DoneFilter<T, R>) done::filterDone,
                (FailFilter<IMapError, IMapError>) error::filterFail);
        return new MapResponse<>(promise);
    }

    @Override
    public <R> MapPromise<R> then(final MapDonePipe<T,R> done) {
        final Promise<R,IMapError,Object> promise = then((DonePipe<T, R, IMapError, Object>) done::pipeDone);
        return new MapResponse<>(promise);
    }

    @Override
    public <R> MapPromise<R> then(final MapDonePipe<T,R> done, final MapFailPipe<R> error) {
        final Promise<R,IMapError,Object> promise = then((DonePipe<T, R, IMapError, Object>) done::pipeDone,
                (FailPipe<IMapError, R, IMapError, Object>) error::pipeFail);
        return new MapResponse<>(promise);
    }

    @Override
    public MapPromise<T> recover(final MapDonePipe<IMapError, T> recover) {
        final MapResponse<T> response = new MapResponse<T>();

        // On failure, the recover pipe receives the error, and the result or error of the promise
        // it returns settles response.
        fail(e -> recover.pipeDone(e)
                .then(result -> { response.resolve(result); })
                .fail(response::reject));

        // Success passes through unchanged; the void block lambda selects the DoneCallback
        // overload.
        then(result -> { response.resolve(result); });
        return response;
    }

    @Override
    public MapPromise<T> always(AlwaysCallback<T, IMapError> callback) {
        return (MapPromise<T>) super.always(callback);
    }

}
