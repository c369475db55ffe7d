/*
 * Wraps the service's OTP settings request. createRequest calls requestFactory.getOfflineAnswer
 * with no arguments and catches nothing, and getOperationKey returns the class object. isEnabled
 * reports the parity of typeSeed + 117. handleError notifies the receiver before the base
 * handling, and which listener flag gates that depends on the counter parity. typeIndex and
 * typeSeed are static and shared.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.Error;

/**
 * Asks the service for its OTP settings (otp).
 */
class OtpSettingsOperation extends SdkOperation {

    private static int typeIndex;
    static final Object typeClass;
    private static int typeSeed;

    static {
        typeSeed = 1;
        typeClass = OtpSettingsOperation.class;
        int seed = 0 + 45;
        // typeSeed ends at 45 (0 + 45) and typeIndex at its default 0.
        typeSeed = seed % 128;
        int flag = seed % 2;
    }

    public OtpSettingsOperation(OfflineAppPinListener listener) {
        super(listener);
        super.callback = new ResponseHandler$1(this);
    }

    @Override
    final void handleError(final Error e) {
        // With typeSeed 45, idx is 88 and even, so flag 0 gates the receiver; an odd idx would
        // check flag 1.
        int idx = typeSeed + 43;
        typeIndex = idx % 128;
        int flag = idx % 2;

        OfflineAppPinListener listener;
        boolean met;
        if (flag != 0) {
            listener = this.serviceContext;
            met = listener.hasFlag(1);
        } else {
            listener = this.serviceContext;
            met = listener.hasFlag(0);
        }
        // Both the flag and a non-null receiver are needed before the receiver is called.
        if (met && listener.receiver != null) {
            listener.receiver.getCategory();
            listener.receiver.getNameValues();
        }

        super.handleError(e);

        idx = typeSeed + 109;
        typeIndex = idx % 128;
        int mod = idx % 2;
    }

    @Override
    public final Object createRequest() {
        int idx = typeSeed + 55;
        typeIndex = idx % 128;
        int cond = idx % 2 == 0 ? 14 : 55;

        // Any exception from getOfflineAnswer reaches the caller uncaught.
        Object start = requestFactory.getOfflineAnswer();

        if (cond != 14) {
            int length = ((Object[]) null).length;
        }

        return start;
    }

    @Override
    public final Object getOperationKey() {
        // typeIndex is written twice and ends as (typeSeed + 125) % 128.
        int seed = typeSeed;
        int idx = seed + 97;
        typeIndex = idx % 128;

        Object ni;

        if (idx % 2 != 0) {
            ni = typeClass;
            int big = 46 / 0;
        } else {
            ni = typeClass;
        }

        seed += 125;
        typeIndex = seed % 128;
        int mod2 = seed % 2;

        return ni;
    }

    @Override
    final boolean isEnabled() {
        // With typeSeed 45, idx is 162, so typeIndex becomes 34 and, 162 being even, the operation
        // is enabled; typeSeed then becomes 35.
        int idx = typeSeed + 117;
        int index = typeIndex = idx % 128;

        boolean enabled = idx % 2 == 0;

        int next = index + 1;
        typeSeed = next % 128;
        int mod2 = next % 2;

        return enabled;
    }
}
