/*
 * One-time-password handle for a registration: the service id keys an OtpStore entry, and the last
 * loaded OtpState is cached atomically. getValue() generates only when no PIN is required and
 * getValue(pin) only when one is; otherwise each logs and returns an empty string. Each generation
 * reloads the state, saves the advanced value and refreshes the cache that the PIN, expiry and
 * timestep queries read.
 */
package com.fensatia.sdk.internal;

import java.util.concurrent.atomic.AtomicReference;

import com.fensatia.sdk.Otp;
import com.fensatia.sdk.callback.OtpCallback;

import app.nativeloader.NativeUtils;

final class OtpImpl implements Otp {
    final OfflineAppPinListener listener;
    final OtpCallback callback;
    final SdkContext context;
    private final OtpStore store;
    private final AtomicReference<OtpState> current;
    private final String challengeId;

    OtpImpl(OfflineAppPinListener registration, OtpCallback callback,
                      SdkContext context, OtpStore challengeIdStore) {
        this.callback = callback;
        this.listener = registration;
        this.challengeId = registration.info.serviceId;
        this.context = context;
        this.store = challengeIdStore;
        // The cache starts with the state loaded here, so isPinEnabled can answer before any value
        // is generated.
        current = new AtomicReference<>(challengeIdStore.load(challengeId));
    }

    static com.fensatia.sdk.Service serviceOf(OtpImpl otpImpl) {
        return new SdkServiceImpl(otpImpl.listener);
    }

    static OtpCallback callbackOf(OtpImpl otpImpl) {
        return otpImpl.callback;
    }

    final boolean hasChallenge() {
        // Reads the store directly, not the cache, so it sees saves made since construction.
        return store.load(challengeId).isValid();
    }

    @Override
    public final String getValue() {
        boolean authId = isPinEnabled();
        String value = "";
            if (authId != true)  {
        return fetchChallenge(null);
    }

        SdkLog.log(6, "OTP PIN required");
        return value;
    }

    private String fetchChallenge(String pin) {
        OtpState challenge;
        String code;

        try {
            challenge = store.load(challengeId);
            current.set(challenge);
            // Any failure while loading or generating returns the natively looked-up string
            // instead of throwing.
            code = challenge.generate(pin, challenge.seed);
        } catch (Exception e) {
            return NativeUtils.nativeLookup(931);
        }

        try {
            // Advances the record to the new value and saves it, so the next load starts from
            // there.
            challenge.record.value = challenge.newValue;
            store.save(challengeId, challenge.record);
        } catch (Exception e) {
            // the generated value is returned even if it could not be stored
            return code;
        }

        return code;
    }

    @Override
    public final String getValue(String pin) {
        boolean pin2 = isPinEnabled();
        String value = "";
            if (pin2 == true)  {
                return fetchChallenge(pin);
            }

            SdkLog.log(6, "OTP PIN not required");
            return value;
        }

    @Override
    public final boolean isPinEnabled() {
        OtpState challenge = current.get();
        return challenge != null && challenge.isPinRequired();
    }

    @Override
    public final int expiresInMillis() {
        OtpState challenge = current.get();
        return challenge != null ? challenge.expiresInMillis() : 0;
    }

    @Override
    public final int getTimestepSeconds() {
        OtpState challenge = current.get();
        // A timestep is reported only for state type 1; other types and a missing state give 0.
        return challenge != null && challenge.type == 1 ? challenge.timestepSeconds : 0;
    }
}
