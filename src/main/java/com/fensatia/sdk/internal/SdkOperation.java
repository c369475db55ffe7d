package com.fensatia.sdk.internal;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

import com.fensatia.sdk.Error;

/**
 * A request to one service through the gateway. run() builds the request (a Vector of the event
 * code and the JSON text), sends its text, and hands the answer to the response handler; a
 * failed send goes to handleError (an answer that does not come in time to the operation's timeout
 * task, if it has one). An operation that may not run is skipped; one whose request the
 * service's protocol version cannot build fails with OPERATION_NOT_SUPPORTED.
 */
abstract class SdkOperation implements Runnable {
    final OfflineAppPinListener serviceContext;
    ResponseHandler$1 responseHandler;
    final ServiceRequests requestFactory;
    /** Runs in place of the error handling when the gateway does not answer in time, if set. */
    Runnable timeoutTask;

    SdkOperation(OfflineAppPinListener serviceContext) {
        this.serviceContext = serviceContext;
        this.requestFactory = new ServiceRequests(serviceContext);
    }

    abstract Object getOperationKey();

    abstract Object createRequest();

    void handleError(Error error) {
        UserNotificationServiceCallback.log(3, getOperationKey() + " failed: " + error);
    }

    /**
     * The service's gateway does not know the request: it ends here, without the error handling.
     */
    void onOperationNotSupported() {
        UserNotificationServiceCallback.log(3, getOperationKey() + " not supported by the service");
    }

    /**
     * Whether the operation may run now.
     */
    boolean isEnabled() {
        return true;
    }

    /**
     * Whether the request can be built for the service's protocol version.
     */
    boolean tryExecute() {
        return true;
    }

    @Override
    public void run() {
        if (!isEnabled()) {
            return;
        }
        if (!tryExecute()) {
            handleError(Error.OPERATION_NOT_SUPPORTED);
            return;
        }
        Vector request = (Vector) createRequest();
        if (request == null) {
            return;
        }
        byte[] message = ((String) request.elementAt(1)).getBytes(StandardCharsets.UTF_8);
        SdkCore.current.send(serviceContext.info.serviceId, message, (answer, error) -> {
            if (error == Error.OPERATION_TIMED_OUT && timeoutTask != null) {
                timeoutTask.run();
            } else if (error != null) {
                handleError(error);
            } else {
                responseHandler.onAnswer(new String(answer, StandardCharsets.UTF_8));
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
