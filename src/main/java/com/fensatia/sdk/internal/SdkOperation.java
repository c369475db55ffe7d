package com.fensatia.sdk.internal;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

import com.fensatia.sdk.Error;

/**
 * A request to one service through the gateway. run() builds the request (a Vector of the event
 * code and the JSON text), sends its text, and hands the answer to the response handler; a
 * failed send goes to handleError.
 */
abstract class SdkOperation implements Runnable {
    final OfflineAppPinListener serviceContext;
    ResponseHandler$1 responseHandler;
    final ServiceRequests requestFactory;

    SdkOperation(OfflineAppPinListener serviceContext) {
        this.serviceContext = serviceContext;
        this.requestFactory = new ServiceRequests(serviceContext);
    }

    abstract Object getOperationKey();

    abstract Object createRequest();

    void handleError(Error error) {
        UserNotificationServiceCallback.log(3, getOperationKey() + " failed: " + error);
    }

    @Override
    public void run() {
        Vector request = (Vector) createRequest();
        if (request == null) {
            return;
        }
        byte[] message = ((String) request.elementAt(1)).getBytes(StandardCharsets.UTF_8);
        SdkCore.current.send(serviceContext.info.serviceId, message, (answer, error) -> {
            if (error != null) {
                handleError(error);
            } else {
                responseHandler.onAnswer(new String(answer, StandardCharsets.UTF_8));
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
