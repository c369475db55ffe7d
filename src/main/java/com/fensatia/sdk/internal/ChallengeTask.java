package com.fensatia.sdk.internal;

import app.nativeloader.u;

class ChallengeTask extends BaseTask {
    static final Object className = ChallengeTask.class.getName();
    private TrustedCertificateCallback callback;

    ChallengeTask(TaskContext context, TrustedCertificateCallback authCallback) {
        super(context);
        this.callback = authCallback;
        this.state = new StateHolder(this);
    }

    @Override
    final Object values() {
        // The identifier joins the class name, a fixed string from u.a and the callback's authId,
        // so tasks whose callbacks differ in authId get different identifiers.
        return className + u.a(703) + this.callback.authId;
    }

    @Override
    final Object getChallenge() {
        return CallbackResolver.resolve(this.callback);
    }

    @Override
    final boolean getAuthId() {
        return true;
    }
}
