/*
 * Starts a call-to-action exchange. execute takes a new RequestId from the SessionState and
 * creates a RequestToken plus an ActionContextInfo built from the session's current text and the
 * action type. It then builds an AnswerHandler bound to the answer sink, callback and initiate
 * callback, and sends an ActionRequest through the action sink with the pin listener. The same
 * RequestId goes into both the handler and the request.
 */
package com.fensatia.sdk.internal;

public final class StateDescription
{
   private static int opA;
   private static int opB;
    private final ActionEndpoints paddingEnd;
    private final SessionState minimumWidth;
    private final InitiateCallToActionCallback initiate;
    private final com.fensatia.sdk.listener.AppPinListener pinListener;
    static {
        StateDescription.opB = 1;
    }

    public StateDescription(final ActionEndpoints paddingEnd, final SessionState minimumWidth, final InitiateCallToActionCallback initiate, final com.fensatia.sdk.listener.AppPinListener pinListener) {
        this.paddingEnd = paddingEnd;
        this.minimumWidth = minimumWidth;
        this.initiate = initiate;
        this.pinListener = pinListener;
    }

    public final void execute(final CallToActionType callToActionType, final com.fensatia.sdk.callback.AuthAnswerCallback authAnswerCallback) {
        final RequestId authId = this.minimumWidth.newRequestId();
        final RequestToken token = new RequestToken(AuthCategory.valueOf());
        final ActionContextInfo contextInfo = new ActionContextInfo(this.minimumWidth.currentText(), callToActionType);
        final AnswerHandler handler = new AnswerHandler(this.paddingEnd.answerSink, this.initiate, callToActionType, contextInfo, authId, token, authAnswerCallback);
        new ActionRequest(this.paddingEnd.actionSink, this.pinListener, authId, handler).send(callToActionType);
        final int n = StateDescription.opB + 3;
        StateDescription.opA = n % 128;
        final int n2 = n % 2;
    }
}
