/*
 * Implements the public Service interface as a thin layer over one OfflineAppPinListener, which
 * supplies the service info, stores, connection state and callback executor. Simple getters read
 * straight from the listener. signup and sendTData validate input and connection first, then
 * either report an error to the task or run it through the listener's task queue. Callback methods
 * throw NullPointerException at once for a null callback; otherwise they post results through a
 * task context or hand off to the listener. Equality and hashing depend only on the service id.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.Signup;

import java.util.Collections;

import app.nativeloader.u;

@SuppressWarnings("ALL")
public final class SdkServiceImpl implements com.fensatia.sdk.Service {
    /**
     * The only state: every method reads through it, and two instances over listeners with the
     * same service id are treated as equal.
     */
    private OfflineAppPinListener listener;

    public SdkServiceImpl(OfflineAppPinListener listener) {
        this.listener = listener;
    }

    @Override
    public final String getServiceId() {
        OfflineAppPinListener listener = this.listener;
        SdkLog.log(3, "getServiceId");
        return listener.info.serviceId;
    }

    @Override
    public final String getName() {
        OfflineAppPinListener listener = this.listener;
        SdkLog.log(3, "getName");
        // An empty name comes back as "" rather than as stored; getServiceId makes no such
        // substitution.
        return TextUtil.isEmpty(listener.info.name) ? "" : listener.info.name;
    }

    @Override
    public final com.fensatia.sdk.EmCert getEmCert() {
        OfflineAppPinListener listener = this.listener;
        SdkLog.log(3, "getEmCert");
        // A missing id object gives an empty id and a missing chain gives an empty certificate
        // list, so an EmCert is returned even when nothing is stored.
        Callback emCertId = listener.emCertStore.getEmCertId();
        String id = emCertId == null ? "" : emCertId.text;
        byte[] chain = listener.emCertStore.getCertificateChain();
        return new EmCertImpl(id, chain != null ? CertUtil.toCertificates(chain) : Collections.emptyList());
    }

    @Override
    public final boolean isRegistered() {
        OfflineAppPinListener listener = this.listener;
        SdkLog.log(3, "isRegistered");
        return listener.isRegistered();
    }

    @Override
    public final void signup(Signup signup, com.fensatia.sdk.callback.SignupCallback signupCallback) {
        OfflineAppPinListener listener = this.listener;
        SdkLog.log(3, "signup");
        TransaktSDK request = new TransaktSDK();
        request.signupCode = signup.getSignupCode();
        request.credential = signup.getCredential();
        SignupTask task = new SignupTask(listener, signupCallback, request, listener.callbackExecutor);
        // The checks run in order: disconnected, then missing signup code, then oversize
        // credential. Only the first failure reaches the task.
        if (!listener.connection.isConnected()) {
            task.onFailure(com.fensatia.sdk.Error.SDK_DISCONNECTED);
        } else if (request.signupCode == null) {
            com.fensatia.sdk.Error error = com.fensatia.sdk.Error.FIELD_NOT_SET;
            error.setMessage(String.format("Field '%s' has not been set", "signupCode"));
            task.onFailure(error);
        } else {
            // The credential is not required, only bounded: a size over 4096 by TextUtil.sizeOf
            // fails, and exactly 4096 passes.
            if (TextUtil.sizeOf(request.credential) > 4096) {
                com.fensatia.sdk.Error error = com.fensatia.sdk.Error.FIELD_EXCEEDS_MAX_SIZE;
                error.setMessage(String.format("Field '%s' exceeds maximum size limit of %s", "credential", "4096KB"));
                task.onFailure(error);
                return;
            }
            // Only a request that passed every check is run, through the listener's task queue
            // wrapper.
            listener.getTaskQueue().wrap(task).run();
        }
    }

    @Override
    public final void sendTData(com.fensatia.sdk.TData tData, com.fensatia.sdk.callback.TDataCallback tDataCallback) {
        OfflineAppPinListener listener = this.listener;
        SdkLog.log(3, "tData");
        DataEvent request = new DataEvent();
        request.payload = tData.getPayload();
        DataCallbackOperation task = new DataCallbackOperation(listener, tDataCallback, request, listener.callbackExecutor);
        // Follows the same pattern as signup but adds a registration check after the connection
        // check, and errors go through handleError.
        if (!listener.connection.isConnected()) {
            task.handleError(com.fensatia.sdk.Error.SDK_DISCONNECTED);
            return;
        }
        if (!listener.isRegistered()) {
            task.handleError(com.fensatia.sdk.Error.SERVICE_UNREGISTERED);
            return;
        }
        if (request.payload == null) {
            com.fensatia.sdk.Error error = com.fensatia.sdk.Error.FIELD_NOT_SET;
            error.setMessage(String.format("Field '%s' has not been set", "payload"));
            task.handleError(error);
        } else if (TextUtil.sizeOf(request.payload) > 4096) {
            com.fensatia.sdk.Error error = com.fensatia.sdk.Error.FIELD_EXCEEDS_MAX_SIZE;
            error.setMessage(String.format("Field '%s' exceeds maximum size limit of %s", "payload", "4096 Bytes"));
            task.handleError(error);
        } else {
            listener.getTaskQueue().wrap(task).run();
        }
    }

    @Override
    public final void getOtp(com.fensatia.sdk.callback.OtpCallback otpCallback) {
        SdkLog.log(3, "getOtp");
        // A null callback throws on the caller's thread; every other outcome, whether an error or
        // the OTP, is posted through the task's context.
        if (otpCallback != null) {
            OfflineAppPinListener listener = this.listener;
            OtpImpl task = new OtpImpl(listener, otpCallback, listener.callbackExecutor, listener.otpStore);
            if (!listener.isRegistered()) {
                com.fensatia.sdk.Error error = com.fensatia.sdk.Error.SERVICE_UNREGISTERED;
                task.context.post(new ErrorTask(task, error));
            } else if (!task.hasChallenge()) {
                com.fensatia.sdk.Error error = com.fensatia.sdk.Error.SERVICE_OTP_UNAVAILABLE;
                task.context.post(new ErrorTask(task, error));
            } else {
                task.context.post(new SuccessTask(task));
            }
        } else {
            throw new NullPointerException(SdkLog.tagged("OtpAnswerCallback not set"));
        }
    }

    @Override
    public final void getTrustToken(com.fensatia.sdk.callback.TrustTokenCallback trustTokenCallback) {
        SdkLog.log(3, "getTrustToken");
        if (trustTokenCallback != null) {
            // The scope-less form asks the listener for a token with an empty scope.
            this.listener.requestTrustToken("", trustTokenCallback);
            return;
        }
        throw new NullPointerException(SdkLog.tagged("TrustTokenCallback not set"));
    }

    @Override
    public final void getTrustToken(String scope, com.fensatia.sdk.callback.TrustTokenCallback trustTokenCallback) {
        SdkLog.log(3, "getTrustToken with scope");
        // The callback is checked before the scope, so when both are null the callback message is
        // thrown.
        if (trustTokenCallback == null) {
            throw new NullPointerException(SdkLog.tagged("TrustTokenCallback not set"));
        } else if (scope != null) {
            this.listener.requestTrustToken(scope, trustTokenCallback);
        } else {
            throw new NullPointerException(SdkLog.tagged("TrustToken scope not set"));
        }
    }

    @Override
    public final void getCertificatePinner(com.fensatia.sdk.callback.CertificatePinnerCallback certificatePinnerCallback) {
        SdkLog.log(3, "getTrustToken");
        if (certificatePinnerCallback != null) {
            OfflineAppPinListener listener = this.listener;
            // There are three outcomes, all posted through the task's context. An unregistered
            // service gets SERVICE_UNREGISTERED. When ProtocolVersion says the service's version
            // is at least "1.2", the callback gets a pinner over the listener's pinned
            // certificates. Otherwise it gets OPERATION_NOT_SUPPORTED.
            if (!listener.isRegistered()) {
                OfflineAuthContext task = new OfflineAuthContext(listener, certificatePinnerCallback, listener.callbackExecutor);
                com.fensatia.sdk.Error error = com.fensatia.sdk.Error.SERVICE_UNREGISTERED;
                task.context.post(new OfflineErrorTask(task, error));
            } else if (new ProtocolVersion(listener.versions.forService(listener.info.serviceId)).isAtLeast(new ProtocolVersion("1.2"))) {
                OfflineAuthContext task = new OfflineAuthContext(listener, certificatePinnerCallback, listener.callbackExecutor);
                CertificatePinnerImpl pinner = new CertificatePinnerImpl(listener.pinnedCertificates);
                task.context.post(new OfflineSuccessTask(task, pinner));
            } else {
                OfflineAuthContext task = new OfflineAuthContext(listener, certificatePinnerCallback, listener.callbackExecutor);
                com.fensatia.sdk.Error error = com.fensatia.sdk.Error.OPERATION_NOT_SUPPORTED;
                task.context.post(new OfflineErrorTask(task, error));
            }
        } else {
            throw new NullPointerException(SdkLog.tagged("CertificatePinnerCallback not set"));
        }
    }

    @Override
    public final void getSecureData(com.fensatia.sdk.callback.SecureDataCallback secureDataCallback) {
        SdkLog.log(3, "getSecureData");
        if (secureDataCallback != null) {
            // Only the null check happens here; the listener does the rest.
            this.listener.requestSecureData(secureDataCallback);
        } else {
            throw new NullPointerException(SdkLog.tagged("SecureDataCallback not set"));
        }
    }

    @Override
    public final void getCallToActionService(com.fensatia.sdk.callstoaction.CallToActionServiceCallback callToActionServiceCallback) {
        OfflineAppPinListener listener = this.listener;
        SdkLog.log(3, u.a(602));
        if (callToActionServiceCallback != null) {
            // As with secure data, the callback is only checked for null and everything else is
            // left to the listener.
            listener.requestCallToActionService(callToActionServiceCallback);
        } else {
            throw new NullPointerException(SdkLog.tagged("CallToActionServiceCallback not set"));
        }
    }

    @Override
    public final void getUserNotificationService(com.fensatia.sdk.usernotifications.UserNotificationServiceCallback userNotificationServiceCallback) {
        OfflineAppPinListener listener = this.listener;
        SdkLog.log(3, "getUserNotificationService");
        if (userNotificationServiceCallback != null) {
            listener.requestUserNotificationService(userNotificationServiceCallback);
        } else {
            throw new NullPointerException(SdkLog.tagged("UserNotificationServiceCallback not set"));
        }
    }

    @Override
    public final com.fensatia.sdk.attestation.AttestationService getAttestationService() {
        OfflineAppPinListener listener = this.listener;
        // The provider gets a new wrapper around the same controller, which equals this one because
        // the service ids match; the user certificate signs the attestations.
        ConnectionManager core = ConnectionManager.instance;
        // The connection and executor come from this listener, while the push config and service
        // come from the shared ConnectionManager.instance.
        return new AttestationServiceProviderImpl(new SdkServiceImpl(listener), new PushConfigType(core), listener.connection, core.service, listener.callbackExecutor).getAttestationService();
    }

    // Falls back to the service id when the service has no name.
    @Override
    public final String toString() {
        String name = "";
        OfflineAppPinListener listener = this.listener;
        if (!TextUtil.isEmpty(listener.info.name)) {
            name = listener.info.name;
        }
        if (TextUtil.isEmpty(name)) {
            return this.listener.info.serviceId;
        }
        // Reached only when the name is non-empty, so the same check returns that name.
        OfflineAppPinListener current = this.listener;
        return TextUtil.isEmpty(current.info.name) ? "" : current.info.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SdkServiceImpl)) {
            return false;
        }
        // Compares service ids, not listeners, so instances over different listener objects can be
        // equal. The argument's service id must not be null.
        return !((SdkServiceImpl) obj).listener.info.serviceId.equals(this.listener.info.serviceId) ? false : true;
    }

    @Override
    public final int hashCode() {
        String serviceId = this.listener.info.serviceId;
        // Uses only the service id so it agrees with equals; for example, id "a" (hash 97) gives
        // 624.
        return serviceId.hashCode() + 527;
    }
}
