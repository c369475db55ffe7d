/*
 * Sends the user's answer to an authentication request and reports the outcome back to the app.
 * createRequest collects the request id, nonce, chosen button label and encrypted PIN, text box
 * responses, app PIN result, a signing credential with its key id, and optional presence, identity
 * and network data into a UserResponse. It then registers that answer together with whatever
 * transaktError holds. handleError posts AuthAnswerOperation$4 to the RunnablePoster, while a
 * timeout goes through the service's calls-to-action. The access$ helpers let the nested runnables
 * read the callback and the request.
 */
package com.fensatia.sdk.internal;

// The error templates (StatusCode's nested class, which its field of the same name hides).
import com.fensatia.sdk.internal.StatusCode.valueOf;

import java.io.ByteArrayInputStream;

import app.nativeloader.NativeUtils;

class AuthAnswerOperation extends SdkOperation {

    // Counters for the obfuscated branch conditions.
    static int opaqueState = 1;
    /**
     * The class object itself is the operation key, so every AuthAnswerOperation returns the same
     * key from getOperationKey.
     */
    static final java.lang.Object lock = AuthAnswerOperation.class;
    static int opaqueCounter;

    /**
     * Receives onSuccess and onError; the nested runnables read it through access$4500.
     */
    final com.fensatia.sdk.callback.AuthAnswerCallback transaktAuthenticationListener;
    /**
     * The request being answered; its selected button, text boxes, PIN step, certificate alias and
     * presence, identity and network data all feed createRequest.
     */
    final CallToActionType transaktAuthenticationRequest;
    final RunnablePoster statusReceiver;
    
    /**
     * Shared error slot. A nonzero code on entry to createRequest skips the answer body, and
     * crypto failures inside it overwrite code and message with CRYPTO_ERROR; both values go into
     * the registered ResultStatus.
     */
    private final ErrorInfo transaktError;
    /**
     * Supplies the default user certificate and its raw bytes when the request names no
     * certificate.
     */
    private final Service pairTable;
    private final ClientInfo original;
    private final FingerprintListener$Reason certProtection;

    static {
        int step = 1 + 5;
        opaqueCounter = step % 128;
        if ((step % 2 == 0 ? 41 : 1) != 41) {
            try {
                int trap = 86 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Lets the nested runnables read transaktAuthenticationRequest; the value returned is always
     * that field.
     */
    static CallToActionType access$4100(AuthAnswerOperation listener) {
        int step = opaqueCounter + 21;
        int state = opaqueState = step % 128;
        int parity = step % 2;
        CallToActionType request = listener.transaktAuthenticationRequest;
        int next = state + 109;
        opaqueCounter = next % 128;
        int nextParity = next % 2;
        return request;
    }

    /**
     * Lets the nested runnables read transaktAuthenticationListener; the value returned is always
     * that field.
     */
    static com.fensatia.sdk.callback.AuthAnswerCallback access$4500(AuthAnswerOperation listener) {
        int step = opaqueCounter + 113;
        int state = opaqueState = step % 128;
        int parity = step % 2;
        com.fensatia.sdk.callback.AuthAnswerCallback callback = listener.transaktAuthenticationListener;
        int next = state + 105;
        opaqueCounter = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 1) {
            try {
                int trap = 39 / 0;
                return callback;
            } catch (Throwable e) {
                throw e;
            }
        }
        return callback;
    }
    
    /**
     * Stores the collaborators. It then replaces the callback set by super(callback) with a
     * ResponseHandler$1 bound to this operation, and sets a timeout task that routes
     * OPERATION_TIMED_OUT through the calls-to-action handler.
     */
    AuthAnswerOperation(OfflineAppPinListener callback, com.fensatia.sdk.callback.AuthAnswerCallback transaktAuthenticationListener, CallToActionType transaktAuthenticationRequest, ErrorInfo transaktError, Service certificate, FingerprintListener$Reason certProtection, RunnablePoster statusReceiver, ClientInfo original) {
        
        super(callback);
        this.transaktAuthenticationListener = transaktAuthenticationListener;
        this.transaktAuthenticationRequest = transaktAuthenticationRequest;
        this.transaktError = transaktError;
        pairTable = certificate;
        this.certProtection = certProtection;
        this.statusReceiver = statusReceiver;
        this.original = original;
        super.callback = new ResponseHandler$1(this);
        
        // A timeout is reported through the service's call-to-action flow as an auth event carrying
        // OPERATION_TIMED_OUT, rather than by calling the listener directly.
        timeoutTask = new Runnable() {
            private static int opaqueState = 1;
            private static int opaqueCounter;

            @Override
            public final void run() {
                AuthAnswerOperation.this.serviceContext.getCallsToAction().handle(new InitiateCallToActionCallback.Auth(AuthAnswerOperation.this,
                        com.fensatia.sdk.Error.OPERATION_TIMED_OUT));
                int step = opaqueCounter + 3;
                opaqueState = step % 128;
                int parity = step % 2;
            }
        };
    }

    /**
     * Builds the UserResponse and registers it with requestFactory. If transaktError already has a
     * nonzero code, only authId is filled and that error travels with the request. Otherwise each
     * part is added in turn. A crypto failure in PIN encryption or certificate loading records
     * CRYPTO_ERROR but lets the remaining parts still be built.
     */
    @Override
    final java.lang.Object createRequest() {
       
        UserResponse adr = new UserResponse();
        adr.authId = transaktAuthenticationRequest.getId();
        // A zero code means no earlier failure, so the full answer is assembled; for example, code
        // 0 enters this block, while code 5 sends only authId.
        if ((transaktError.code == 0 ? 0 : 1) != 1) {
            // The request's nonce is echoed back as authPayload.
            adr.authPayload = transaktAuthenticationRequest.nonce;
            int length = transaktAuthenticationRequest.getTextBoxes().size();
            // One slot per text box, filled in the same order as getTextBoxes().
            String[] answer = new String[length];
            AppMultifactorButton ad = transaktAuthenticationRequest.selectedButton;
            String pin;
            // Sets pin to the selected button's PIN only when a button is selected and that button
            // requires a PIN; every other path leaves pin null.
            pinLookup: {
                // A selected button's label is sent as subjectReply whether or not the button
                // needs a PIN.
                if ((ad != null ? 1 : 0) != 0) {
                    int step = opaqueCounter + 31;
                    opaqueState = step % 128;
                    if ((step % 2 == 0 ? 1 : 0) != 0) {
                        adr.subjectReply = ad.getLabel();
                        boolean pinRequired = ad.isPinRequired();
                        int required;
                        try {
                            ((AuthAnswerOperation) null).superHashCode();
                            required = pinRequired ? 1 : 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (required != 1) {
                            pin = null;
                            break pinLookup;
                        }
                    } else {
                        adr.subjectReply = ad.getLabel();
                        if (!ad.isPinRequired()) {
                            pin = null;
                            break pinLookup;
                        }
                    }
                    pin = ad.getPin();
                    int next = opaqueCounter + 125;
                    opaqueState = next % 128;
                    int parity = next % 2;
                } else {
                    pin = null;
                }
            }
            for (int i = 0; i < length; i++) {
                int step = opaqueState + 107;
                opaqueCounter = step % 128;
                int parity = step % 2;
                // Reads each user response by index from the request's list; the cast expects
                // com.fensatia.sdk.TextBox entries.
                answer[i] = ((com.fensatia.sdk.TextBox) transaktAuthenticationRequest.getTextBoxes().get(i)).getUserResponse();
            }
            adr.textFields = answer;
            // The app PIN step (PinCallbackHandler) left its outcome on the request: the
            // encrypted PIN, or that the prompt was cancelled.
            Authentication pinStep = transaktAuthenticationRequest.authentication;
            if (pinStep != null && (pinStep.cancelled || pinStep.authenticator instanceof String)) {
                adr.appPin = new UserResponse.AppPinResult();
                adr.appPin.cancelled = pinStep.cancelled;
                adr.appPin.encryptedPin = (String) pinStep.authenticator;
            }

            // The button PIN is encrypted with the service's public key through pinEncoder. On
            // failure adr.pin stays unset, and the error is recorded while building continues.
            if ((pin != null ? 1 : 0) == 1) {
                int step = opaqueState + 59;
                opaqueCounter = step % 128;
                int branch = step % 2 != 0 ? 0 : 1;
                try {
                    if (branch != 1) {
                        adr.pin = serviceContext.pinEncoder().processWithPublicKey(true, pin.getBytes());
                    } else {
                        adr.pin = serviceContext.pinEncoder().processWithPublicKey(true, pin.getBytes());
                    }
                } catch (Exception e) {
                    // CRYPTO_ERROR supplies the error code in getAuthId and a format template in
                    // getId; the exception's message fills that template.
                    transaktError.code = valueOf.CRYPTO_ERROR.getAuthId;
                    transaktError.message = String.format(valueOf.CRYPTO_ERROR.getId, e.getMessage());
                }
            }
            // With no certificate in the request, the user certificate from pairTable signs.
            // Otherwise the certificate stored under the request's alias (and its key) is read
            // through certProtection and used instead. Its bytes (Base64) are the answer's key id.
            if (TextUtil.isEmpty(transaktAuthenticationRequest.certificate)) {
                CertificateInfo message1 = pairTable.getCertificate();
                adr.keyId = EncodingUtils.encode(pairTable.getCertificateBytes(), 2);
                adr.signingCredential = new TData() {
                    private static int opaqueCounter;
                    private static int opaqueState = 1;

                    @Override
                    public final byte[] sign(byte[] message) throws Exception {
                        // Signs with the pairTable certificate obtained when the answer was built,
                        // using a new Sha256Digest on each call.
                        byte[] signature = message1.sign(new Sha256Digest(), message);
                        int step = opaqueState + 111;
                        opaqueCounter = step % 128;
                        int parity = step % 2;
                        return signature;
                    }
                };
            } else {
                // On failure, adr.keyId and adr.signingCredential stay unset and CRYPTO_ERROR is
                // recorded.
                try {
                    AuthCategory$Companion protector = certProtection.toCompanion();
                    byte[] valueBytes = transaktAuthenticationRequest.certificate.getBytes();
                    // Both the key parameters (values) and the certificate bytes (AppMultifactor)
                    // are derived from the same alias bytes. The encoded bytes feed both the
                    // CertificateInfo and the key id, so the id names the exact certificate that
                    // signs.
                    RsaKeyParams protection = protector.values(valueBytes);
                    byte[] encoded = protector.AppMultifactor(valueBytes);
                    final CertificateInfo certificateInfo = new CertificateInfo(new ByteArrayInputStream(encoded), null, false, protection);
                    adr.keyId = EncodingUtils.encode(encoded, 2);
                    // Wraps the loaded certificate in the same SHA-256 signing shape as the
                    // anonymous credential above.
                    adr.signingCredential = new AuthAnswerOperation$3(this, certificateInfo);
                } catch (Exception e) {
                    transaktError.code = valueOf.CRYPTO_ERROR.getAuthId;
                    transaktError.message = String.format(valueOf.CRYPTO_ERROR.getId, e.getMessage());
                }
            }
            // Presence data is sent only when the request carries it, tagged with the request's
            // context id and with the challenge and type from presenceInfo.
            if (transaktAuthenticationRequest.hasPresenceInfo()) {
                adr.presence = new UserResponse.Presence();
                adr.presence.contextId = transaktAuthenticationRequest.getContextId();
                adr.presence.challenge = transaktAuthenticationRequest.presenceInfo.getChallenge();
                adr.presence.type = transaktAuthenticationRequest.presenceInfo.type;
                // The format takes two arguments in this order: the device's make, then its
                // model.
                adr.presence.connectionInfo = String.format(NativeUtils.nativeLookup(1894), original.getManufacturer(), original.getModel());
            }
            // Identity data is likewise sent only when present, and it shares the same context id
            // as presence.
            if (transaktAuthenticationRequest.hasIdentityInfo()) {
                adr.identity = new UserResponse.Identity();
                adr.identity.source = transaktAuthenticationRequest.identityInfo.source;
                adr.identity.value = transaktAuthenticationRequest.identityInfo.getValue();
                adr.identity.contextId = transaktAuthenticationRequest.getContextId();
            }
            // Network type and name are copied only when the request has a network; otherwise
            // adr.network stays unset.
            NetworkInfo network = transaktAuthenticationRequest.network;
            if (network != null) {
                adr.network = new UserResponse.Network();
                adr.network.type = network.type;
                adr.network.name = network.name;
            }
        }
        // Every path reaches this call, so an answer that hit a crypto error is still registered,
        // carrying that error's code and message in its ResultStatus.
        return requestFactory.register(adr, new ResultStatus(transaktError.code, transaktError.message));
    }
    
    /**
     * Always returns the class-level lock, so all instances report one shared key.
     */
    @Override
    final java.lang.Object getOperationKey() {
        int step = opaqueState + 63;
        opaqueCounter = step % 128;
        java.lang.Object result;
        if ((step % 2 != 0 ? 95 : 58) != 58) {
            result = lock;
            try {
                int trap = 10 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            result = lock;
        }
        return result;
    }
    
    /**
     * Queues the onError runnable first and only then delegates to SdkOperation.handleError, so
     * the callback is posted before the base handling runs.
     */
    @Override
    final void handleError(com.fensatia.sdk.Error error) {
        statusReceiver.post(new AuthAnswerOperation$4(this, error));
        super.handleError(error);
        int step = opaqueState + 51;
        opaqueCounter = step % 128;
        if ((step % 2 != 0 ? 32 : 65) != 32) {
            return;
        }
        try {
            int trap = 33 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }
    
    /**
     * Returns the service id from the service context's info, read again on each call.
     */
    final String getSessionServiceId() {
        int step = opaqueState + 117;
        opaqueCounter = step % 128;
        int parity = step % 2;
        String serviceId = serviceContext.info.serviceId;
        int next = opaqueState + 33;
        opaqueCounter = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            return serviceId;
        }
        try {
            int length = ((java.lang.Object[]) null).length;
            return serviceId;
        } catch (Throwable e) {
            throw e;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
