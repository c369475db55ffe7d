package com.fensatia.sdk.internal;

import android.util.Base64;

/**
 * What an eSocket session leaves for the next connection to the same address: the user and
 * company certificates it ran with, its key, the initial packet (challenge) and its id. A new
 * connection with all of them skips the challenge exchange.
 */
public final class SessionInfo {
    byte[] userCertificate;
    public byte[] companyCertificate;
    public byte[] sessionKey;
    byte[] challenge;
    byte[] authId;

    public final byte[] getUserCertificate() {
        return userCertificate;
    }

    public final byte[] getChallenge() {
        return challenge;
    }

    public final byte[] getAuthId() {
        return authId;
    }

    /** The parts in Base64, separated by '.', an absent part empty. */
    final String encode() {
        byte[][] parts = {userCertificate, companyCertificate, sessionKey, challenge, authId};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                text.append('.');
            }
            if (parts[i] != null) {
                text.append(Base64.encodeToString(parts[i], Base64.NO_WRAP));
            }
        }
        return text.toString();
    }

    static SessionInfo decode(String text) {
        String[] parts = text.split("\\.", -1);
        SessionInfo info = new SessionInfo();
        if (parts.length == 5) {
            info.userCertificate = part(parts[0]);
            info.companyCertificate = part(parts[1]);
            info.sessionKey = part(parts[2]);
            info.challenge = part(parts[3]);
            info.authId = part(parts[4]);
        }
        return info;
    }

    private static byte[] part(String text) {
        return text.isEmpty() ? null : Base64.decode(text, Base64.NO_WRAP);
    }
}
