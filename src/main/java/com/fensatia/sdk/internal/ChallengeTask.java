package com.fensatia.sdk.internal;

import app.nativeloader.u;

class ChallengeTask extends SdkOperation {
    static final Object className = ChallengeTask.class.getName();
    private TrustedCertificateCallback callback;

    ChallengeTask(OfflineAppPinListener context, TrustedCertificateCallback authCallback) {
        super(context);
        this.callback = authCallback;
        super.callback = new ResponseHandler$1(this);
    }

    @Override
    final Object getOperationKey() {
        // The identifier joins the class name, a fixed string from u.a and the entry's id,
        // so tasks whose callbacks differ in authId get different identifiers.
        return className + u.a(703) + this.callback.id;
    }

    @Override
    final Object createRequest() {
        return ServiceInfo.buildMessage(this.callback);
    }

    @Override
    final boolean tryExecute() {
        return true;
    }
}
