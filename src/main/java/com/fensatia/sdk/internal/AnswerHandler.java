package com.fensatia.sdk.internal;

import com.fensatia.sdk.Error;
import com.fensatia.sdk.callback.AppPinCallback;
import com.fensatia.sdk.callback.AuthAnswerCallback;

/**
 * Takes the app's PIN for an answer (ActionRequest asks for it): the selected button takes the
 * PIN, which the answer carries encrypted for the gateway (AuthAnswerOperation), and the call to action
 * is answered on answerSink. A dismissed prompt answers with APP_PIN_DISMISSED. The request's id,
 * token and context stay with it; this build's answer (UserResponse) has no field for them.
 */
final class AnswerHandler implements AppPinCallback {
    private final RunnablePoster answerSink;
    private final InitiateCallToActionCallback initiate;
    private final CallToActionType type;
    final ActionContextInfo contextInfo;
    final RequestId requestId;
    final RequestToken token;
    private final AuthAnswerCallback callback;

    AnswerHandler(RunnablePoster answerSink, InitiateCallToActionCallback initiate, CallToActionType type,
            ActionContextInfo contextInfo, RequestId requestId, RequestToken token, AuthAnswerCallback callback) {
        this.answerSink = answerSink;
        this.initiate = initiate;
        this.type = type;
        this.contextInfo = contextInfo;
        this.requestId = requestId;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String pin) {
        type.selectedButton.setPin(pin);
        answerSink.post(new Runnable() {
            @Override
            public void run() {
                initiate.deliver(new InitiateCallToActionCallback.Result(type, callback));
            }
        });
    }

    @Override
    public void onError() {
        answerSink.post(new Runnable() {
            @Override
            public void run() {
                initiate.handle(new InitiateCallToActionCallback.Answer(type, callback, Error.APP_PIN_DISMISSED));
            }
        });
    }
}
