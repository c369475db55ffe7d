package com.fensatia.sdk.internal;

final class PinCallbackHandler implements com.fensatia.sdk.callback.AppPinCallback {
    final InitiateCallToActionCallback resultCallback;
    final CallToActionType request;
    final com.fensatia.sdk.callback.AuthAnswerCallback answerCallback;
    private final Dispatcher dispatcher;
    private final PinKeyStore store;
    private final PinKeyGenerator keyGenerator;
    private final PinCipher cipher;

    PinCallbackHandler(Dispatcher dispatcher, InitiateCallToActionCallback resultCallback, CallToActionType request, PinCipher cipher, PinKeyStore store, PinKeyGenerator keyGenerator, com.fensatia.sdk.callback.AuthAnswerCallback answerCallback) {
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

        final LengthRange range;
        //if a call-to-action type has indicated a desire for a specific pin length/range it will be expressed here
        if (label.hasLengthRange()) {
            range = new LengthRange(label.minLength, label.maxLength);
        } else {
            final int length = store.load(request.getServiceId()).secret.length();
            range = new LengthRange(length, length);
        }

        new PinValidator(range).validate(value);

        final PinKey authId;
        final String serviceId = request.getServiceId();
        if (request.pinSettings.hasLengthRange()) {
            final boolean hasValues = request.pinSettings.hasValues();
            authId = keyGenerator.generate(value.length(), hasValues);
            store.save(serviceId, authId);
        } else {
            authId = store.load(serviceId);
        }

        final String encoded = PinEncoder.encode(value, authId.secret);
        final String encodedAuth = cipher.transform(encoded);
        final PinAnswer result = new PinAnswer(encodedAuth, false);

        request.answer = result;

        dispatcher.post(new PinCallbackHandler$2(this));
    }

    @Override
    public final void onError() {
        final PinAnswer result = new PinAnswer(null, true);

        request.answer = result;

        dispatcher.post(new PinCallbackHandler$2(this));
    }
}
