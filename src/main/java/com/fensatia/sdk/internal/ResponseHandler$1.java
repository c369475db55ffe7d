package com.fensatia.sdk.internal;

import org.json.JSONException;

/**
 * Hands the gateway's answer to a pending operation: a trust token to its SmartMessageStatus, a
 * signup to its SignupTask; a refused request to the operation's error handling.
 */
final class ResponseHandler$1 implements ResponseListener {
    private final SdkOperation operation;

    ResponseHandler$1(SdkOperation operation) {
        this.operation = operation;
    }

    void onAnswer(String answer) {
        if (operation instanceof SmartMessageStatus) {
            TrustTokenRequest.parseToken(this, answer);
            return;
        }
        if (operation instanceof SignupTask && !JsonMessages.isSuccessReceipt(answer)) {
            onError(null);
            return;
        }
        if (operation instanceof SignupTask) {
            TDataCallback.handleSignupResponse(this, answer);
            return;
        }
        if (operation instanceof TDataListener) {
            AuthAnswerRequest.dispatch(this, answer);
            return;
        }
        try {
            onReply(TransaktSDKCallback.parseAuthReceipt(answer));
        } catch (JSONException e) {
            operation.handleError(com.fensatia.sdk.Error.MALFORMED_PAYLOAD);
        }
    }

    @Override
    public void onAuthNotification(AuthNotification notification) {
    }

    @Override
    public void onReply(AuthReceipt receipt) {
        if (!"success".equals(receipt.result)) {
            onError(null);
        }
    }

    @Override
    public void onResult(RegisterResponse trustToken) {
        SmartMessageStatus status = (SmartMessageStatus) operation;
        status.dispatcher.post(new SmartMessageStatus$5(status, new SimpleTrustToken(trustToken)));
    }

    @Override
    public void onError(ResponseError error) {
        operation.handleError(com.fensatia.sdk.Error.OPERATION_NOT_SUPPORTED);
    }

    @Override
    public void onCertPins(CertPinsUpdate update) {
    }

    @Override
    public void onSignupComplete() {
        SignupTask task = (SignupTask) operation;
        task.executor.post(new SignupTask$5(task));
    }
}
