package com.fensatia.sdk.internal;

import java.util.Arrays;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensatia.sdk.Error;

/**
 * A request to one service through the gateway, a transaction on the gateway's channel. run()
 * builds the request (a Vector of the event code and the JSON text) and submits it under the
 * operation's key for its service; the service's ResponseHandler completes it when the answer comes
 * (takePending). An answer that does not come in time goes to the operation's timeout task if it
 * has one, else to handleError, as does a request that cannot be sent. An operation that may not
 * run is skipped; one whose request the service's protocol version cannot build fails with
 * OPERATION_NOT_SUPPORTED.
 */
abstract class SdkOperation extends OngoingTransaction implements Runnable {
    final OfflineAppPinListener serviceContext;
    final AttestationService requestFactory;
    /** Runs in place of the error handling when the gateway does not answer in time, if set. */
    Runnable timeoutTask;
    private Vector request;

    SdkOperation(OfflineAppPinListener serviceContext) {
        this.serviceContext = serviceContext;
        this.requestFactory = serviceContext.getAttestationService();
        this.callback = new ResponseHandler$1(this);
    }

    abstract Object getOperationKey();

    abstract Object createRequest();

    /** The operation's key for its service: one channel carries the requests of every service. */
    @Override
    public final Object getOperationId() {
        return Arrays.asList(serviceContext.info.serviceId, getOperationKey());
    }

    @Override
    public final Object getRequest() {
        return request;
    }

    void handleError(Error error) {
        SdkLog.log(3, getOperationKey() + " failed: " + error);
    }

    /**
     * The service's gateway does not know the request: it ends here, without the error handling.
     */
    void onOperationNotSupported() {
        SdkLog.log(3, getOperationKey() + " not supported by the service");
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
        request = (Vector) createRequest();
        if (request == null) {
            return;
        }
        // One session carries the requests of every service: the request names its service.
        try {
            request.setElementAt(new JSONObject((String) request.elementAt(1))
                    .put("service_id", serviceContext.info.serviceId).toString(), 1);
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
        OperationQueue channel = SdkCoreKt.channel(ConnectionManager.instance);
        if (channel == null) {
            handleError(Error.SDK_DISCONNECTED);
        } else if (channel.submit(this) < 0) {
            for (OngoingTransaction transaction : channel.cancelFor(getOperationId())) {
                ((SdkOperation) transaction).handleError(Error.SDK_DISCONNECTED);
            }
        }
    }
}
