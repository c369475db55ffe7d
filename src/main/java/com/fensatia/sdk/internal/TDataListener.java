package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;

import app.nativeloader.NativeUtils;

/**
 * Builds the user's answer to an authentication request and reports outcomes to the
 * AuthAnswerCallback through statusReceiver.
 */
class TDataListener extends BaseRequestListener {

    // Counters for the obfuscated branch conditions.
    static int opaqueState = 1;
    static final java.lang.Object lock = TDataListener.class;
    static int opaqueCounter;

    final com.fensatia.sdk.callback.AuthAnswerCallback transaktAuthenticationListener;
    final CallToActionType transaktAuthenticationRequest;
    final CallbackExecutor statusReceiver;
    
    private final ErrorInfo transaktError;
    private final Service pairTable;
    private final ConnectionListener original;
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
     * Read accessor for the request, used by the success and error runnables. The counter updates
     * do not change what is returned.
     */
    static CallToActionType access$4100(TDataListener listener) {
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
     * Read accessor for the answer callback, used by the success and error runnables.
     */
    static com.fensatia.sdk.callback.AuthAnswerCallback access$4500(TDataListener listener) {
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
    
    TDataListener(OfflineAppPinListener callback, com.fensatia.sdk.callback.AuthAnswerCallback transaktAuthenticationListener, CallToActionType transaktAuthenticationRequest, ErrorInfo transaktError, Service certificate, FingerprintListener$Reason certProtection, CallbackExecutor statusReceiver, ConnectionListener original) {
        
        super(callback);
        this.transaktAuthenticationListener = transaktAuthenticationListener;
        this.transaktAuthenticationRequest = transaktAuthenticationRequest;
        this.transaktError = transaktError;
        pairTable = certificate;
        this.certProtection = certProtection;
        this.statusReceiver = statusReceiver;
        this.original = original;
        
        // A timeout is reported through the connection's event queue as an auth callback carrying
        // OPERATION_TIMED_OUT, rather than by calling the listener directly.
        timeoutTask = new Runnable() {
            private static int opaqueState = 1;
            private static int opaqueCounter;

            @Override
            public final void run() {
                TDataListener.this.session.connection.eventQueue.post(new InitiateCallToActionCallback.Auth(TDataListener.this,
                        com.fensatia.sdk.Error.OPERATION_TIMED_OUT));
                int step = opaqueCounter + 3;
                opaqueState = step % 128;
                int parity = step % 2;
            }
        };
    }

    @Override
    final java.lang.Object buildResponse() {
       
        // authId is always set. The remaining answer fields are filled only while
        // transaktError.code is 0. Otherwise only the id and the error reach createResponse.
        UserResponseMessage adr = new UserResponseMessage();
        adr.authId = transaktAuthenticationRequest.getId();
        if ((transaktError.code == 0 ? 0 : 1) != 1) {
            adr.nonce = transaktAuthenticationRequest.nonce;
            int length = transaktAuthenticationRequest.getTextBoxes().size();
            String[] answer = new String[length];
            SelectedButton ad = transaktAuthenticationRequest.selectedButton;
            String pin;
            // pin stays null when no button is selected or the selected button needs no PIN. A
            // null pin means nothing is encoded below.
            pinLookup: {
                // buttonLabel is recorded for any selected button, whether or not it requires a
                // PIN.
                if ((ad != null ? 1 : 0) != 0) {
                    int step = opaqueCounter + 31;
                    opaqueState = step % 128;
                    if ((step % 2 == 0 ? 1 : 0) != 0) {
                        adr.buttonLabel = ad.getLabel();
                        boolean pinRequired = ad.isPinRequired();
                        int required;
                        try {
                            ((TDataListener) null).superHashCode();
                            required = pinRequired ? 1 : 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (required != 1) {
                            pin = null;
                            break pinLookup;
                        }
                    } else {
                        adr.buttonLabel = ad.getLabel();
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
            // length is fixed before the loop and answer[i] pairs with getTextBoxes().get(i). The
            // list must not shrink meanwhile, or get(i) throws.
            for (int i = 0; i < length; i++) {
                int step = opaqueState + 107;
                opaqueCounter = step % 128;
                int parity = step % 2;
                answer[i] = ((com.fensatia.sdk.TextBox) transaktAuthenticationRequest.getTextBoxes().get(i)).getUserResponse();
            }
            adr.textBoxResponses = answer;

            // An encoding failure is not thrown. It records CRYPTO_ERROR with the exception
            // message, and the steps below still run, so a later failure can overwrite that
            // message.
            if ((pin != null ? 1 : 0) == 1) {
                int step = opaqueState + 59;
                opaqueCounter = step % 128;
                int branch = step % 2 != 0 ? 0 : 1;
                try {
                    if (branch != 1) {
                        // pin.getBytes() uses the platform default charset.
                        adr.encodedPin = session.crypto.getButtons().pinEncoder.encode(true, pin.getBytes());
                    } else {
                        adr.encodedPin = session.crypto.getButtons().pinEncoder.encode(true, pin.getBytes());
                    }
                } catch (Exception e) {
                    transaktError.code = ErrorCodes.CRYPTO_ERROR.code;
                    transaktError.message = String.format(ErrorCodes.CRYPTO_ERROR.messageFormat, e.getMessage());
                }
            }
            // With no certificate in the request, the pairing certificate from pairTable signs.
            // Otherwise the request's certificate is unwrapped through certProtection and used
            // instead.
            if (TextUtil.isEmpty(transaktAuthenticationRequest.certificate)) {
                CertificateInfo message1 = pairTable.getCertificateInfo();
                adr.certificate = message1.encoded;
                // message1 is captured here but only used when sign is called later, so signing
                // exceptions surface to that caller, not to buildResponse.
                adr.signer = new TData() {
                    private static int opaqueCounter;
                    private static int opaqueState = 1;

                    @Override
                    public final byte[] sign(byte[] message) throws Exception {
                        byte[] signature = message1.sign(new SignatureParams(), message);
                        int step = opaqueState + 111;
                        opaqueCounter = step % 128;
                        int parity = step % 2;
                        return signature;
                    }
                };
            } else {
                // On failure, adr.certificate and adr.signer stay unset and CRYPTO_ERROR is
                // recorded.
                try {
                    AuthCategory$Companion protector = certProtection.getInstance();
                    byte[] valueBytes = transaktAuthenticationRequest.certificate.getBytes();
                    KeyProtection protection = protector.getKeyProtection(valueBytes);
                    final CertificateInfo certificateInfo = new CertificateInfo(new ByteArrayInputStream(protector.unwrap(valueBytes)), null, false, protection);
                    adr.certificate = certificateInfo.encoded;
                    adr.signer = new TDataListener$3(this, certificateInfo);
                } catch (Exception e) {
                    transaktError.code = ErrorCodes.CRYPTO_ERROR.code;
                    transaktError.message = String.format(ErrorCodes.CRYPTO_ERROR.messageFormat, e.getMessage());
                }
            }
            if (transaktAuthenticationRequest.hasPresenceInfo()) {
                adr.presence = new UserResponseMessage.Presence();
                // Presence and identity both carry the request's context id.
                adr.presence.contextId = transaktAuthenticationRequest.getContextId();
                adr.presence.challenge = transaktAuthenticationRequest.presenceInfo.getChallenge();
                adr.presence.type = transaktAuthenticationRequest.presenceInfo.type;
                // The format takes two arguments in this order: original's challenge, then its
                // text.
                adr.presence.connectionInfo = String.format(NativeUtils.nativeLookup(1894), original.getChallenge(), original.getText());
            }
            if (transaktAuthenticationRequest.hasIdentityInfo()) {
                adr.identity = new UserResponseMessage.Identity();
                adr.identity.source = transaktAuthenticationRequest.identityInfo.source;
                adr.identity.value = transaktAuthenticationRequest.identityInfo.getValue();
                adr.identity.contextId = transaktAuthenticationRequest.getContextId();
            }
            // Network details are optional and are sent only when the request has them.
            NetworkInfo network = transaktAuthenticationRequest.network;
            if (network != null) {
                adr.network = new UserResponseMessage.Network();
                adr.network.type = network.type;
                adr.network.name = network.name;
            }
        }
        // The error is passed along even when it is nonzero, so the response carries it.
        return AppMultifactor.createResponse(adr, transaktError);
    }
    
    @Override
    final java.lang.Object getLock() {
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
    
    @Override
    final void onFailed(com.fensatia.sdk.Error error) {
        // The user's error callback is queued on statusReceiver before the base class handles the
        // failure.
        statusReceiver.execute(new TDataListener$4(this, error));
        super.onFailed(error);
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
     * Returns the service id of the session this listener belongs to.
     */
    final String getSessionServiceId() {
        int step = opaqueState + 117;
        opaqueCounter = step % 128;
        int parity = step % 2;
        String serviceId = session.serviceInfo.serviceId;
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

    /**
     * Identity hash from Object, bypassing any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
