/*
 * Builds a session string from the current SessionRegistry token and a suffix fixed at
 * construction. When a token exists, the result is the token, then the string from
 * NativeUtils.nativeLookup(157), then the suffix; with no token it is the suffix alone.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

final class CallToActionSyncListener implements SessionProvider {
    /**
     * Static, so every instance shares and advances these counters.
     */
    private static int flowIndex;
    private static int flowSeed = 1;

    private final String suffix;

    CallToActionSyncListener(String suffix) {
        this.suffix = suffix;
    }


    @Override
    public final String getSession() {
        String prefix = SessionRegistry.current().sessionToken;
        String suffix = this.suffix;
        StringBuilder stringBuilder = new StringBuilder();
        char marker = (prefix == null) ? 'a' : ' ';
        if (marker != 'a') {
            // Rolling counters; they do not affect the returned value.
            int step = flowSeed + 63;
            flowIndex = step % 128;
            int stepParity = step % 2;
            stringBuilder.append(prefix).append(NativeUtils.nativeLookup(157));
            int nextStep = flowIndex + 47;
            flowSeed = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        return stringBuilder.append(suffix).toString();
    }
}
