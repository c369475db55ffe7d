package com.fensatia.sdk.internal;

import com.fensatia.sdk.AppMultifactor;
import com.fensatia.sdk.callback.AppMultifactorCallback;
import com.fensatia.sdk.listener.AppMultifactorListener;

/**
 * Asks the app for the user's passcode on the callback executor; what the user enters (or the
 * refusal) goes back to the flow on the connection's executor.
 */
final class PasscodeEnteredListener {
    private final RunnablePoster handler;
    private final RunnablePoster executor;

    PasscodeEnteredListener(RunnablePoster handler, RunnablePoster executor) {
        this.handler = handler;
        this.executor = executor;
    }

    void prompt(final AppMultifactorListener prompt, final AppMultifactor multifactor, final AppMultifactorCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                prompt.onAppMultifactor(multifactor, new AppMultifactorCallback() {
                    @Override
                    public void onSuccess(final String delivered) {
                        executor.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(delivered);
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        executor.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError();
                            }
                        });
                    }
                });
            }
        });
    }
}
