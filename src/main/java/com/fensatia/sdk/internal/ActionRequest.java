package com.fensatia.sdk.internal;

import com.fensatia.sdk.listener.AppPinListener;

/**
 * Asks the app for the PIN an answer needs, through the first commit's PinEnrolmentHandler on
 * actionSink: a new PIN within the auth's length range when its PIN settings give one, else the
 * service's PIN, as long as its PIN key. The handler gets the PIN.
 */
final class ActionRequest {
    private final RunnablePoster actionSink;
    private final AppPinListener pinListener;
    final RequestId requestId;
    private final AnswerHandler handler;

    ActionRequest(RunnablePoster actionSink, AppPinListener pinListener, RequestId requestId, AnswerHandler handler) {
        this.actionSink = actionSink;
        this.pinListener = pinListener;
        this.requestId = requestId;
        this.handler = handler;
    }

    void send(CallToActionType type) {
        PinSettings settings = type.pinSettings == null ? new PinSettings() : type.pinSettings;
        // The service's PIN key is looked up only when the service's PIN is asked for.
        new PinEnrolmentHandler(actionSink::post, pinListener, serviceId -> new OtpKeys(ConnectionManager.instance).find(serviceId), handler)
                .handle(new EnrolmentAction(new PinRequest(settings, new String[0], settings.hasLengthRange()), type.getServiceId()));
    }
}
