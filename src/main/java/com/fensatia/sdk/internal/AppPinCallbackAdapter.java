/*
 * Turns an entered app PIN into a one-time password for the client callback. onSuccess looks up
 * the service's challenge, validates the PIN against length limits taken from that challenge,
 * combines the PIN and challenge with ResponseCalculator, passes the result through the parser and
 * wraps it in a FixedOtp. onError reports APP_PIN_DISMISSED instead. Both paths reach the client
 * only inside a Runnable handed to handler.post.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.Error;
import com.fensatia.sdk.callback.AppPinCallback;
import com.fensatia.sdk.callback.OtpCallback;

import strings.EncodedStrings;

public final class AppPinCallbackAdapter implements AppPinCallback {
	private final ServiceRequest request;
	private final SecretTransformer parser;
	private final ChallengeLookup lookup;
	private final OtpCallback callback;
	private final RunnablePoster handler;

	public AppPinCallbackAdapter(RunnablePoster taskHandler, ServiceRequest pair,
			SecretTransformer responseParser, ChallengeLookup challengeLookup,
			OtpCallback clientCallback) {
		handler = taskHandler;
		request = pair;
		parser = responseParser;
		lookup = challengeLookup;
		callback = clientCallback;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSuccess(final String pin) {
		// The PIN must be exactly as long as the service's challenge.
		final int length = lookup.find(request.getServiceId()).challenge.length();
		final SimplePinConstraints secret = new SimplePinConstraints(length, length);

		final PinValidator pinner = new PinValidator(secret);
		pinner.validate(pin);
		// The challenge is fetched again with the same service id rather than reusing the first
		// lookup.
		String challenge = lookup.find(request.getServiceId()).challenge;
		final String maskedResponse = ResponseCalculator.calculate(pin, challenge);
		final String unsignedChallenge = parser.transform(maskedResponse);
		final FixedOtp result = new FixedOtp(unsignedChallenge);

		// The OTP is computed on the calling thread; only the client callback and the log call are
		// posted.
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(request.target, result);
				SdkLog.logCall(new String[]{EncodedStrings.decode(324), "onSuccess"});
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onError() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(request.target, Error.APP_PIN_DISMISSED);
				// The error's string form is logged at level 3 after the joined tags and a dash.
				String reason = Error.APP_PIN_DISMISSED.toString();
				String[] tags = {EncodedStrings.decode(335), "onError"};
				SdkLog.log(3, new StringBuilder().append(SdkLog.join(tags)).append(" - ")
						.append(reason).toString());
			}
		});
	}

}
