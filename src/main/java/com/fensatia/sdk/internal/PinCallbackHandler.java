/*
 * Handles the outcome of a PIN prompt for a call-to-action request. On success it checks the
 * entered PIN against a length range and then obtains a PinKey, either newly generated and saved
 * or loaded for the service. It derives a response from the PIN and the key's secret, transforms
 * it with the cipher, and stores the result on the request as its authentication. On error it
 * stores an authentication with a null value. Both paths then post PinCallbackHandler$2 to the
 * dispatcher, which delivers the request to resultCallback.
 */
package com.fensatia.sdk.internal;

final class PinCallbackHandler implements com.fensatia.sdk.callback.AppPinCallback {
    /**
     * Package-private, like request and answerCallback, so PinCallbackHandler$2 can read these
     * fields when it runs.
     */
    final InitiateCallToActionCallback resultCallback;
    final CallToActionType request;
    final com.fensatia.sdk.callback.AuthAnswerCallback answerCallback;
    private final RunnablePoster dispatcher;
    private final PinKeyStore store;
    private final PinKeyGenerator keyGenerator;
    private final SecretTransformer cipher;

    PinCallbackHandler(RunnablePoster dispatcher, InitiateCallToActionCallback resultCallback, CallToActionType request, SecretTransformer cipher, PinKeyStore store, PinKeyGenerator keyGenerator, com.fensatia.sdk.callback.AuthAnswerCallback answerCallback) {
        this.dispatcher = dispatcher;
        this.resultCallback = resultCallback;
        this.request = request;
        this.cipher = cipher;
        this.store = store;
        this.keyGenerator = keyGenerator;
        this.answerCallback = answerCallback;
    }

    @Override
    public final void onSuccess(final String value) {
        final PinSettings label = request.pinSettings;

        final SimplePinConstraints range;
        //if a call-to-action type has indicated a desire for a specific pin length/range it will be expressed here
        if (label.hasLengthRange()) {
            range = new SimplePinConstraints(label.minLength, label.maxLength);
        } else {
            // Without an explicit range, the PIN must match the stored secret's length exactly. A
            // six-character secret gives a range of 6 to 6.
            final int length = store.load(request.getServiceId()).secret.length();
            range = new SimplePinConstraints(length, length);
        }

        // Validation runs before any new key is generated or saved.
        new PinValidator(range).validate(value);

        final PinKey authId;
        final String serviceId = request.getServiceId();
        if (request.pinSettings.hasLengthRange()) {
            final boolean hasValues = request.pinSettings.hasValues();
            // The new key is sized to the PIN just entered, so later prompts without a range
            // expect this same length.
            authId = keyGenerator.generate(value.length(), hasValues);
            store.save(serviceId, authId);
        } else {
            authId = store.load(serviceId);
        }

        final String encoded = ResponseCalculator.calculate(value, authId.secret);
        final String encodedAuth = cipher.transform(encoded);
        final Authentication result = new Authentication(encodedAuth, false);

        // Set before posting so the Result built by the runnable sees the completed request.
        request.authentication = result;

        dispatcher.post(new PinCallbackHandler$2(this));
    }

    @Override
    public final void onError() {
        // A null value with the flag true, the opposite of the success path's flag false.
        final Authentication result = new Authentication(null, true);

        request.authentication = result;

        dispatcher.post(new PinCallbackHandler$2(this));
    }
}
