package ch.clx.map.core;

import ch.clx.map.messaging.ResponseBase;

/**
 * I/O-Class for transmitting a result value to the requester.
 *
 * @param <T> The type of the result value.
 */
public class ValueResponse<T> extends ResponseBase {

    /**
     * The result value.
     */
    public final T value;

    /**
     * Responds with a result value.
     *
     * @param value The result value.
     */
    public ValueResponse(final T value) {
        // May be null.
        this.value = value;
    }
}
