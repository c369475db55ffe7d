package com.fensatia.sdk.internal;

import java.util.Collections;

import com.fensatia.sdk.Auth;
import com.fensatia.sdk.Service;
import com.fensatia.sdk.callback.AuthAnswerCallback;
import com.fensatia.sdk.callstoaction.CallToActionSyncListener;

/**
 * The answer to an auth that keeps its state in sync with the gateway (a call to action): the
 * answer goes to the service's call-to-action flow on the connection's executor, and once the
 * gateway takes it, the app's call-to-action sync listener hears, on the callback executor, that
 * the call to action is gone. An auth that changes after it was received is answered as it now
 * stands.
 */
final class UpdateRequest implements UpdateHandler {
    private final TrackedAuthAnswerCallback callback;
    private final CallToActionSyncListener listener;
    private final CallToActionType auth;
    private final InitiateCallToActionCallback flow;
    private final RunnablePoster executor;
    private final RunnablePoster handler;

    UpdateRequest(TrackedAuthAnswerCallback callback, CallToActionSyncListener listener, CallToActionType auth,
                  InitiateCallToActionCallback flow, RunnablePoster executor, RunnablePoster handler) {
        this.callback = callback;
        this.listener = listener;
        this.auth = auth;
        this.flow = flow;
        this.executor = executor;
        this.handler = handler;
    }

    /** Sends the answer. */
    void AppMultifactor() {
        onUpdate(auth);
    }

    @Override
    public void onUpdate(final CallToActionType current) {
        executor.post(new Runnable() {
            @Override
            public void run() {
                flow.handle(new InitiateCallToActionCallback.Answer(current, new AuthAnswerCallback() {
                    @Override
                    public void onSuccess(final Service service, final Auth answered) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onUpdate(service, Collections.emptyList(),
                                        Collections.singletonList(answered.getId()));
                            }
                        });
                        callback.onSuccess(service, answered);
                    }

                    @Override
                    public void onError(Service service, com.fensatia.sdk.Error error, Auth failed) {
                        callback.onError(service, error, failed);
                    }
                }));
            }
        });
    }
}
