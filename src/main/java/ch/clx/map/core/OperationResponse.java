package ch.clx.map.core;

import ch.clx.map.messaging.ResponseBase;

/**
 * Response for the result of an operation.
 */
public class OperationResponse extends ResponseBase {

    /**
     * True if the operation was successfully completed.
     * False if it was not.
     */
    public final Boolean success;

    /**
     * Responds with an operation response.
     *
     * @param success true if the operation was successfully completed.
     */
    public OperationResponse(final Boolean success) {
        // Boxed, so null is possible and is distinct from false.
        this.success = success;
    }
}
