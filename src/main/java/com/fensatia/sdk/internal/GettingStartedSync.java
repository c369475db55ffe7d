package com.fensatia.sdk.internal;

import com.fensatia.sdk.callback.AppMultifactorCallback;
import com.fensatia.sdk.listener.AppMultifactorListener;

/**
 * Answers an auth whose selected button asks for multifactor: the app is asked for the user's
 * passcode (its multifactor listener, through the passcode listener); what the user enters is the
 * button's PIN and the answer goes through the service's call-to-action flow. A refused prompt ends
 * the answer with APP_PIN_DISMISSED.
 */
final class GettingStartedSync {
    private final PasscodeEnteredListener passcodes;
    private final InitiateCallToActionCallback flow;
    private final AppMultifactorListener prompt;

    GettingStartedSync(PasscodeEnteredListener passcodes, DatabaseServiceStore stores, InitiateCallToActionCallback flow,
                       AppMultifactorListener prompt) {
        this.passcodes = passcodes;
        this.flow = flow;
        this.prompt = prompt;
    }

    void AppMultifactor(final CallToActionType callToActionType, final com.fensatia.sdk.callback.AuthAnswerCallback callback) {
        passcodes.prompt(prompt, new CallToActionSyncState(callToActionType.getId(), callToActionType.getTitle()),
                new AppMultifactorCallback() {
                    @Override
                    public void onSuccess(String delivered) {
                        callToActionType.getSelectedButton().setPin(delivered);
                        flow.handle(new InitiateCallToActionCallback.Answer(callToActionType, callback));
                    }

                    @Override
                    public void onError() {
                        flow.handle(new InitiateCallToActionCallback.Answer(callToActionType, callback,
                                com.fensatia.sdk.Error.APP_PIN_DISMISSED));
                    }
                });
    }
}
