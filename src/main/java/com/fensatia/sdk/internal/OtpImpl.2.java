/*
 * Produces one-time codes for a single service from a seed byte array. At construction it builds a
 * display object from the store's entry for the service id. getValue computes the code from the
 * seed and writes the display's updated state back to the store under the same id. The timing
 * getters read from the same display. The PIN overload only logs and returns an empty string, and
 * isPinEnabled always reports false.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.Otp;
import com.fensatia.sdk.Service;
import com.fensatia.sdk.callback.OtpCallback;

import app.nativeloader.NativeUtils;

public final class OtpImpl implements Otp {
    final OtpCallback callback;
    private final getDisplay display;
    private final byte[] seed;
    final Service service;
    public final getPaddingStart settings;
    private final setTag store;
    static int tick = 0;
    static int counter = 1;

    /**
     * Static accessors that OtpImpl$2 uses to reach an instance's service and callback.
     */
    static Service serviceOf(OtpImpl otpImpl) {
        int i = counter + 103;
        tick = i % 128;
        boolean z = i % 2 != 0;
        Service result = otpImpl.service;
        if (z) {
            int length = ((java.lang.Object[]) null).length;
        }
        return result;
    }

    static OtpCallback callbackOf(OtpImpl otpImpl) {
        int i = counter + 51;
        int i1 = i % 128;
        tick = i1;
        boolean z = i % 2 != 0;
        OtpCallback result = otpImpl.callback;
        if (z) {
            int i2 = 29 / 0;
        }
        i1 += 3;
        counter = i1 % 128;
        int i3 = i1 % 2;
        return result;
    }

    public OtpImpl(Service service, OtpCallback otpCallback, getPaddingStart getpaddingstart, setTag settag, byte[] bArr) {
        this.service = service;
        this.callback = otpCallback;
        this.settings = getpaddingstart;
        this.store = settag;
        this.seed = bArr;
        // The display is built once, here, from the store's entry for this service id. Other code
        // in this class never reloads it from the store, and only writes back to it.
        this.display = new getDisplay(new getWindowToken(settag.values(service.getServiceId())));
    }

    /**
     * Computes the code from the seed, then copies display.AppMultifactor into
     * display.getAuthId.getAuthId and saves that object under the service id. A failure while
     * saving is ignored, so the computed code is still returned. A failure while computing returns
     * the fixed fallback string from nativeLookup instead.
     */
    private String computeValue() {
        String str;
        int i = tick + 83;
        counter = i % 128;
        int i1 = i % 2;
        try {
            str = this.display.getChallenge(null, this.seed);
            try {
                getDisplay otpDisplay = this.display;
                otpDisplay.getAuthId.getAuthId = otpDisplay.AppMultifactor;
                this.store.values(this.service.getServiceId(), otpDisplay.getAuthId);
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
            str = NativeUtils.nativeLookup(1943);
        }
        int i3 = counter + 3;
        tick = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 39 / 0;
        }
        return str;
    }

    @Override // com.fensatia.sdk.Otp
    public final String getValue() {
        int i = tick + 19;
        counter = i % 128;
        int i2 = i % 2;
        String computeValue = computeValue();
        int i3 = counter + 81;
        tick = i3 % 128;
        if (i3 % 2 == 0) {
            return computeValue;
        }
        int length = ((java.lang.Object[]) null).length;
        return computeValue;
    }

    @Override // com.fensatia.sdk.Otp
    public final String getValue(String str) {
        int i = tick + 115;
        counter = i % 128;
        // The log's first argument depends on the parity of i. Example: with tick 0, i is 115,
        // which is odd, so 80 is chosen, 80 is not 90, and 6 is passed. An even i passes 71.
        SdkLog.getAuthId((i % 2 == 0 ? 90 : 80) != 90 ? 6 : 71, "OTP PIN is not supported for offline auth");
        int i2 = tick + 49;
        counter = i2 % 128;
        int i3 = i2 % 2;
        return "";
    }

    @Override // com.fensatia.sdk.Otp
    public final boolean isPinEnabled() {
        int i = counter + 23;
        tick = i % 128;
        int i2 = i % 2;
        int i3 = tick + 35;
        counter = i3 % 128;
        int i4 = i3 % 2;
        return false;
    }

    @Override // com.fensatia.sdk.Otp
    public final int expiresInMillis() {
        int challenge;
        int i = counter + 15;
        tick = i % 128;
        if (!(i % 2 == 0)) {
            challenge = this.display.getChallenge();
            try {
                int length = ((java.lang.Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            challenge = this.display.getChallenge();
        }
        int i3 = counter + 105;
        tick = i3 % 128;
        if (!(i3 % 2 != 0)) {
            return challenge;
        }
        try {
            int length2 = ((java.lang.Object[]) null).length;
            return challenge;
        } catch (Throwable th2) {
            throw th2;
        }
    }

    /**
     * The display's values field is returned as the time step only when display.getChallenge
     * equals 1. Any other value gives 0.
     */
    @Override // com.fensatia.sdk.Otp
    public final int getTimestepSeconds() {
        getDisplay otpDisplay = this.display;
        if (otpDisplay.getChallenge != 1) {
            return 0;
        }
        int i2 = counter + 35;
        tick = i2 % 128;
        boolean z = i2 % 2 != 0;
        int timestep = otpDisplay.values;
        if (z) {
            int i = 47 / 0;
        }
        int i3 = tick + 123;
        counter = i3 % 128;
        int i4 = i3 % 2;
        return timestep;
    }
}
