package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

class setPushConfigType extends onOtpUpdated {
    private static int getChallenge;
    /**
     * This class object is what values() returns.
     */
    static final java.lang.Object getAuthId = setPushConfigType.class;
    private static int fromString = 1;
    final setNextFocusDownId valueOf;

    static {
        int i = getChallenge + 91;
        fromString = i % 128;
        if (i % 2 == 0) {
            int length = ((java.lang.Object[]) null).length;
        }
    }

    setPushConfigType(OfflineAppPinListener offlineAppPinListener, setNextFocusDownId nextFocusDownId) {
        super(offlineAppPinListener);
        this.valueOf = nextFocusDownId;
        // getId is bound to this instance through writeReplace$1.
        this.getId = new writeReplace$1(this);
    }

    @Override
    final void getAuthId(com.fensatia.sdk.Error error) {
        // Logs the joined tag and the error text at level 3, then passes the error to the
        // superclass.
        UserNotificationServiceCallback.getAuthId(3, UserNotificationServiceCallback.AppMultifactor(new String[]{NativeUtils.nativeLookup(708), "onError"}) + " - " + error.toString());
        super.getAuthId(error);
        fromString = (getChallenge + 9) % 128;
    }

    @Override
    final java.lang.Object getChallenge() {
        fromString = (getChallenge + 9) % 128;
        // The result comes from AppMultifactor.getAuthId(). The counter updates around this call
        // do not change it.
        java.lang.Object authId = AppMultifactor.getAuthId();
        int i = getChallenge + 87;
        fromString = i % 128;
        if (i % 2 == 0) {
            int length = ((java.lang.Object[]) null).length;
        }
        return authId;
    }

    @Override
    final java.lang.Object values() {
        int i = getChallenge;
        fromString = (i + 19) % 128;
        java.lang.Object obj = getAuthId;
        int i2 = i + 73;
        fromString = i2 % 128;
        if (i2 % 2 == 0) {
            ((setPushConfigType) null).superHashCode();
        }
        return obj;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
