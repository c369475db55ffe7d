package com.fensatia.sdk.internal;

import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The connection manager's channel to the gateway: the first commit's OperationQueue, whose
 * runner connects to the addresses in its commands. What waits on the channel for an answer is a
 * PendingRequest, taken off by the key it waits under.
 */
public class ConnectionChannel extends OperationQueue {

    ConnectionChannel(EsocketConnection parent, String host, InvalidQrCodeException handler, AuthCategory$Companion store,
                      Service service, SecurityConfig config) {
        this(parent, host, new Messages(handler), store, service, config);
    }

    private ConnectionChannel(EsocketConnection parent, String host, Messages messages, AuthCategory$Companion store,
                              Service service, SecurityConfig config) {
        super(parent, host, messages, store, service, config);
        messages.channel = this;
    }

    /**
     * Sends a service's request (its JSON, with its name and service_id) as the event REQUEST: it
     * waits on the channel under its service and name. The gateway's answer (its message), or the
     * Error that ends it without one (SDK_DISCONNECTED, OPERATION_TIMED_OUT), goes to the handler.
     */
    final void request(final JSONObject message, final PendingRequest.Handler handler) {
        final Vector<Object> event = new Vector<>();
        event.addElement(REQUEST);
        event.addElement(message.toString());
        PendingRequest request = new PendingRequest(null) {
            @Override
            Object getPayload() {
                return event;
            }

            @Override
            Object getLock() {
                return message.optString("service_id") + "/" + message.optString("name");
            }

            @Override
            boolean isReady() {
                return true;
            }

            @Override
            void fail(com.fensatia.sdk.Error error) {
                super.fail(error);
                handler.handle(error);
            }
        };
        request.handler = handler;
        // Without an open session nothing is sent: the request ends at once.
        if (submit(request) < 0) {
            cancelFor(request.getLock());
            handler.handle(com.fensatia.sdk.Error.SDK_DISCONNECTED);
        }
    }

    /** A gateway message (event MESSAGE) that answers no request waiting on the channel. */
    void onMessage(String name, String serviceId, JSONObject message) {
    }

    /**
     * The channel's events: a gateway message (its JSON under MESSAGE) completes the requests
     * waiting under its service and name, or goes to onMessage; other events to the handler.
     */
    private static final class Messages extends InvalidQrCodeException {
        private final InvalidQrCodeException handler;
        ConnectionChannel channel;

        Messages(InvalidQrCodeException handler) {
            super(null);
            this.handler = handler;
        }

        @Override
        public Object handle(Object inData) {
            Vector<?> event = (Vector<?>) inData;
            if (event.size() > 1 && Integer.valueOf(MESSAGE).equals(event.elementAt(0)) && event.elementAt(1) instanceof String) {
                try {
                    JSONObject message = new JSONObject((String) event.elementAt(1));
                    String name = message.optString("name");
                    String serviceId = message.optString("service_id");
                    List<OngoingTransaction> requests = channel.cancelFor(serviceId + "/" + name);
                    if (requests.isEmpty()) {
                        channel.onMessage(name, serviceId, message);
                    }
                    for (OngoingTransaction request : requests) {
                        if (request instanceof PendingRequest) {
                            ((PendingRequest) request).valueOf(message);
                        }
                    }
                } catch (JSONException e) {
                    SdkLog.log(5, "Gateway message unreadable: " + e);
                }
                return null;
            }
            return handler == null ? super.handle(inData) : handler.handle(inData);
        }
    }

    /** A service's request (its JSON), as the gateway takes it. */
    static final int REQUEST = 16384;
    /** The gateway's message: an answer or one of its own. */
    static final int MESSAGE = 16512;

    /** Takes the requests waiting under the key off the channel. */
    @SuppressWarnings("unchecked")
    final List<PendingRequest> getAuthId(Object key) {
        return (List<PendingRequest>) (List<?>) cancelFor(key);
    }

    /** Ends the session: tells the gateway, then stops the runner, which closes the connection. */
    final void getCategory() {
        shutdown();
        wake();
    }

    /** Drops what waits on the channel. */
    final void getNameValues() {
        cancelAll();
    }
}
