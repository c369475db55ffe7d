package com.fensatia.sdk.internal;

import com.fensatia.sdk.Error;
import com.fensatia.sdk.callback.AppPinCallback;
import com.fensatia.sdk.callback.OtpCallback;

import strings.EncodedStrings;

/**
 * Passes the result of an app PIN prompt on to an OtpCallback for the request's target. Both
 * outcomes reach the client through the dispatcher.
 */
public final class AppPinCallbackAdapter implements AppPinCallback {
	private final ServiceRequest request;
	private final ResponseTransformer parser;
	private final ChallengeLookup lookup;
	private final OtpCallback callback;
	private final CallbackDispatcher handler;

	public AppPinCallbackAdapter(CallbackDispatcher taskHandler, ServiceRequest pair,
			ResponseTransformer responseParser, ChallengeLookup challengeLookup,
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
		final LengthBounds secret = new LengthBounds(length, length);

		final LengthValidator pinner = new LengthValidator(secret);
		// The check runs before the challenge is used, so the response is only calculated from a
		// PIN that has passed it.
		pinner.validate(pin);
		String challenge = lookup.find(request.getServiceId()).challenge;
		final String maskedResponse = ResponseCalculator.calculate(pin, challenge);
		final String unsignedChallenge = parser.transform(maskedResponse);
		final OtpResult result = new OtpResult(unsignedChallenge);

		// The client callback is handed to the dispatcher rather than called directly from this
		// method.
		handler.dispatch(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(request.target, result);
				SdkLog.trace(new String[]{EncodedStrings.decode(324), "onSuccess"});
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onError() {
		// A dismissed prompt is reported to the client as APP_PIN_DISMISSED, with no PIN.
		handler.dispatch(new Runnable() {
			@Override
			public void run() {
				callback.onError(request.target, Error.APP_PIN_DISMISSED);
				String reason = Error.APP_PIN_DISMISSED.toString();
				String[] tags = {EncodedStrings.decode(335), "onError"};
				SdkLog.log(3, new StringBuilder().append(SdkLog.tag(tags)).append(" - ")
						.append(reason).toString());
			}
		});
	}

}
